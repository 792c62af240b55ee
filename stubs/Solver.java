// Stand-in for a user's solver, to try the judge with: `java stubs/Solver.java`. It reads the
// board from standard input and prints the cheapest path's cost, then its moves, one a line.
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class Solver {
	public static void main(String[] args) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		int n = Integer.parseInt(in.readLine().trim());
		int m = Integer.parseInt(in.readLine().trim());
		int h = Integer.parseInt(in.readLine().trim());
		System.err.println("Solver: tablero de " + n + " x " + m + ", H = " + h);
		int[][] t = new int[n][m], cost = new int[n][m];
		for (int i = 0; i < n; i++) {
			String[] row = in.readLine().trim().split(" ");
			for (int j = 0; j < m; j++)
				t[i][j] = Integer.parseInt(row[j]);
		}
		for (int i = 0; i < n; i++)
			for (int j = 0; j < m; j++) {
				if (i > 0) cost[i][j] = cost[i-1][j] + step(t[i][j], t[i-1][j], h);
				int y = j > 0 ? cost[i][j-1] + step(t[i][j], t[i][j-1], h) : 0;
				if (j > 0 && (i == 0 || y < cost[i][j])) cost[i][j] = y;
			}
		// Walks back from the bottom-right cell along the steps that give each cell its cost
		StringBuilder moves = new StringBuilder();
		for (int i = n - 1, j = m - 1; i + j > 0; )
			if (j == 0 || i > 0 && cost[i][j] == cost[i-1][j] + step(t[i][j], t[i-1][j], h)) {
				moves.insert(0, "X\n");
				i--;
			} else {
				moves.insert(0, "Y\n");
				j--;
			}
		System.out.print(cost[n-1][m-1] + "\n" + moves);
		System.out.flush();
	}

	static int step(int a, int b, int h) {
		return Math.max(0, Math.abs(a - b) - h);
	}
}
