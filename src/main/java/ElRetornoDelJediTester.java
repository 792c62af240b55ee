/*
 * Generates a random height grid from a numeric seed, sends it to an external program started from
 * the -exec command, and checks that program's reply. The reply's first line is a claimed cost,
 * followed by N+M-2 moves: X advances a row and Y advances a column. runTest walks that path from
 * cell (0,0), adding each step's height difference above H, then compares the sum first with the
 * claimed cost and then with the optimum from solve. The constructor opens the process streams
 * before calling runTest, so saltos can write to them.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.security.SecureRandom;

public class ElRetornoDelJediTester  {
	int N, M, H;
	int[][] tablero;
	
	void generate(String seed) {
		try {
			SecureRandom rng = SecureRandom.getInstance("SHA1PRNG");
			rng.setSeed(Long.parseLong(seed));

			// N and M each fall in 6..300, H in 0..4999, and every cell value in 0..9999.
			N = 6 + rng.nextInt(295);
			M = 6 + rng.nextInt(295);
			H = rng.nextInt(5000);

			tablero = new int[N][M];

			for (int i = 0; i < N; i++) {
				for (int j = 0; j < M; j++) {
					tablero[i][j] = rng.nextInt(10000);
				}
			}
		} catch (Exception e) {
			addFatalError("An exception occurred while trying to get your program's results.");
			e.printStackTrace();
		}
	}
	
	// Minimum cost from the top-left to the bottom-right cell, moving only along X or Y
	int solve() {
		int[][] cost = new int[N][M];
		
		// A step costs max(0, |height difference| - H); for heights 120 and 50 with H=30, that is
		// 70-30=40.
		cost[0][0] = 0;
		
		// Cells in the first column can only be reached by X moves, and cells in the first row
		// only by Y moves, so both edges are plain running sums.
		for (int i = 1; i < N; i++)
			cost[i][0] = cost[i-1][0] + Math.max(0, Math.abs(tablero[i][0] - tablero[i-1][0]) - H);
		
		for (int i = 1; i < M; i++)
			cost[0][i] = cost[0][i-1] + Math.max(0, Math.abs(tablero[0][i] - tablero[0][i-1]) - H);
		
		// Moves only go down or right, so each interior cell's best cost is the cheaper of
		// arriving from above or from the left.
		for (int i = 1; i < N; i++)
			for (int j = 1; j < M; j++)
				cost[i][j] = Math.min(cost[i-1][j] + Math.max(0, Math.abs(tablero[i][j] - tablero[i-1][j]) - H), cost[i][j-1] + Math.max(0, Math.abs(tablero[i][j] - tablero[i][j-1]) - H));
		
		return cost[N-1][M-1];
	}

	String getScore(int value) {
		if (value == solve()) return "El caso de prueba ha sido resuelto con éxito :)";
		else return "Lamentablemente la solución no es correcta :(";
	}

	public String runTest(String seed) {
		try {
			generate(seed);
			String[] dirs = saltos(N, M, H, tablero);
			
			// Index 0 holds the claimed cost, so move checks start at 1; a null line throws here
			// and is reported by the catch below.
			for (int i = 1; i < dirs.length; i++)
				if (!dirs[i].equals("X") && !dirs[i].equals("Y")) {
					addFatalError("Las direcciones deben ser todas X o Y.");
					return "";
				}
				
			int res = Integer.parseInt(dirs[0]);
			int val = 0, x = 0, y = 0;
				
			// The array holds N+M-2 moves, so with x capped at N-1 and y capped at M-1, a path
			// that passes both bound checks ends exactly at (N-1, M-1).
			for (int i = 1; i < dirs.length; i++)
				if (dirs[i].equals("X")) {
					x++;
					if (x >= N) {
						addFatalError("Debe haber en total N-1 veces X en la salida.");
						return "";
					}
					val += Math.max(Math.abs(tablero[x][y] - tablero[x-1][y]) - H, 0);
				}
				else {
					y++;
					if (y >= M) {
						addFatalError("Debe haber en total M-1 veces Y en la salida.");
						return "";
					}
					val += Math.max(Math.abs(tablero[x][y] - tablero[x][y-1]) - H, 0);
				}
			
			if (val != res) {
				addFatalError("El costo indicado en la respuesta no coincide con el costo del camino dado por la misma respuesta.");
				return "";
			}
			
			return getScore(res);
		} catch (Exception e) {
			System.err.println("Formato inválido de respuesta.");
			e.printStackTrace();
			return "";
		}
	}	

	
	String[] saltos(int n, int m, int h, int[][] tablero) throws IOException {
		try {
			// With no process, the empty array makes dirs[0] throw in runTest, which is reported
			// as an invalid format.
			if (proc == null) {
				return new String[0];
			} else {
				// Sends N, M and H on separate lines, then one line of space-separated values per
				// row.
				StringBuffer toSend = new StringBuffer();
				toSend.append(n).append('\n');
				toSend.append(m).append('\n');
				toSend.append(h).append('\n');
				for (int i = 0; i < n; i++) {
					for (int j = 0; j < m; j++) {
						if (j == m - 1) toSend.append(tablero[i][j]).append('\n');
						else toSend.append(tablero[i][j]).append(' ');
					}
				}
				os.write(toSend.toString().getBytes());
				os.flush();
				BufferedReader answerReader = new BufferedReader(new InputStreamReader(is));
				String[] ret = new String[n + m - 1];
				for (int i = 0; i < n + m - 1; i++) {
					ret[i] = answerReader.readLine();
				}
				return ret;
			}
		} catch (Exception e) {
			System.err.println("Formato inválido de respuesta.");
			e.printStackTrace();
			return new String[0];
		}
	}

	/**
	 * These are static so that main can set exec before the constructor reads it.
	 */
	static String exec;
	static Process proc;

	InputStream is;
	OutputStream os;

	BufferedReader br;

	void addFatalError(String message) {
		System.out.println(message);
	}

	public ElRetornoDelJediTester(String seed) {
		try {
			if (exec != null) {
				try {
					proc = Runtime.getRuntime().exec(exec);
					os = proc.getOutputStream();
					is = proc.getInputStream();
					br = new BufferedReader(new InputStreamReader(is));
					new ErrorReader(proc.getErrorStream()).start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			System.out.println(runTest(seed));
			if (proc != null) {
				try {
					proc.destroy();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void main(String[] args) {
		String seed = "1";
		// -test gives the seed, which defaults to "1", and -exec gives the command to run.
		for (int i = 0; i < args.length; ++i) {
			if (args[i].equals("-test")) {
				seed = args[++i];
			}
			if (args[i].equals("-exec")) {
				exec = args[++i];
			}
		}
		new ElRetornoDelJediTester(seed);
	}
}
