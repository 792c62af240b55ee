/*
 * Tests the ElRetornoDelJediTester judge by sending System.out and System.err to in-memory
 * buffers, building testers from fixed seeds and checking what they print. One test runs the stub
 * solver as a separate process through the static exec command. The others override saltos so that
 * each test supplies a chosen answer. The static exec, proc and Crafted.change are shared across
 * tests, so they are reset or set before each use.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.function.UnaryOperator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ElRetornoDelJediTesterTest {
	final ByteArrayOutputStream out = new ByteArrayOutputStream(), err = new ByteArrayOutputStream();
	final PrintStream oldOut = System.out, oldErr = System.err;

	// Hands in the path that goes down the first column, then along the last row, with its
	// cost first, as changed by the test
	static class Crafted extends ElRetornoDelJediTester {
		static UnaryOperator<String[]> change;

		Crafted(String seed) {
			super(seed);
		}

		@Override
		String[] saltos(int n, int m, int h, int[][] b) {
			// One cost slot, then n-1 moves down and m-1 moves across.
			String[] ret = new String[n + m - 1];
			int cost = 0;
			for (int i = 1; i < n; i++)
				cost += Math.max(0, Math.abs(b[i][0] - b[i-1][0]) - h);
			for (int j = 1; j < m; j++)
				cost += Math.max(0, Math.abs(b[n-1][j] - b[n-1][j-1]) - h);
			ret[0] = "" + cost;
			// Indexes 1..n-1 become X and n..n+m-2 become Y.
			for (int i = 1; i < ret.length; i++)
				ret[i] = i < n ? "X" : "Y";
			return change.apply(ret);
		}
	}

	@Before
	public void capture() {
		// Clears any solver command or process left by an earlier test.
		ElRetornoDelJediTester.exec = null;
		ElRetornoDelJediTester.proc = null;
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		System.setErr(new PrintStream(err, true, StandardCharsets.UTF_8));
	}

	@After
	public void restore() {
		System.setOut(oldOut);
		System.setErr(oldErr);
	}

	String judge(UnaryOperator<String[]> change) {
		// Clears the buffer so only this run's verdict is returned.
		out.reset();
		Crafted.change = change;
		new Crafted("5");
		return out.toString(StandardCharsets.UTF_8);
	}

	@Test
	public void judgesTheSolverAndShowsItsErrors() throws Exception {
		ElRetornoDelJediTester.exec = "java stubs/Solver.java";
		new ElRetornoDelJediTester("5");
		// Waits for the process and its ErrorReader threads so all output reaches the buffers
		// before the asserts.
		ElRetornoDelJediTester.proc.waitFor();
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t instanceof ErrorReader) t.join();
		assertEquals("El caso de prueba ha sido resuelto con éxito :)\n", out.toString(StandardCharsets.UTF_8));
		assertTrue(err.toString(StandardCharsets.UTF_8).contains("Solver: tablero de 262 x 138, H = 4741"));
	}

	@Test
	public void sameSeedSameBoard() {
		ElRetornoDelJediTester a = new ElRetornoDelJediTester("7"), b = new ElRetornoDelJediTester("7");
		assertArrayEquals(a.tablero, b.tablero);
		assertNotEquals(a.N, new ElRetornoDelJediTester("8").N);
	}

	@Test
	public void rulesOfTheAnswer() {
		assertTrue(judge(r -> r).startsWith("Lamentablemente la solución no es correcta :(\n"));
		assertTrue(judge(r -> { r[1] = "Z"; return r; }).startsWith("Las direcciones deben ser todas X o Y.\n"));
		// Leaves n X and m-2 Y.
		assertTrue(judge(r -> { r[r.length - 1] = "X"; return r; }).startsWith("Debe haber en total N-1 veces X en la salida.\n"));
		// Leaves n-2 X and m Y.
		assertTrue(judge(r -> { r[1] = "Y"; return r; }).startsWith("Debe haber en total M-1 veces Y en la salida.\n"));
		assertTrue(judge(r -> { r[0] = "" + (Integer.parseInt(r[0]) + 1); return r; }).startsWith("El costo indicado en la respuesta no coincide"));
		// A cost that is not a number is reported on standard error, not standard output.
		judge(r -> { r[0] = "cero"; return r; });
		assertTrue(err.toString(StandardCharsets.UTF_8).startsWith("Formato inválido de respuesta.\n"));
	}
}
