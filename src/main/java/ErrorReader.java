import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

// Shows what the solver writes on its standard error, line by line, until the stream ends
public class ErrorReader extends Thread {
	InputStream error;

	public ErrorReader(InputStream error) {
		this.error = error;
	}

	public void run() {
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(error));
			String line;
			while ((line = br.readLine()) != null)
				System.err.println(line);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
