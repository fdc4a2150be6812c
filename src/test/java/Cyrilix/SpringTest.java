/*
 * Runs Spring.main with scripted answers on standard input, then reads the G-code file it writes
 * to the working directory and checks its lines. Each test restores System.in (the second also the
 * default locale) and deletes the file in finally, so later tests see neither.
 */
package Cyrilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

public class SpringTest {
	@Test
	public void writesSpiralBaseAndZigzagHelixFromTheAnswers() throws Exception {
		InputStream in = System.in;
		Path file = Paths.get("16.0_18.0_0.5pla.gcode");
		try {
			System.setIn(new ByteArrayInputStream("16\n18\n0.5\n2\n180\n0.9\n".getBytes(StandardCharsets.US_ASCII)));
			Spring.main(new String[0]);
			List<String> lines = Files.readAllLines(file);

			assertTrue(lines.contains("M104 S180.000000"));
			assertTrue(lines.contains("M302 S170.000000"));
			assertEquals("M84", lines.get(lines.size() - 1));

			double z = 0, e = 0, step = 0;
			int moves = 0;
			// Only extruding moves after the "G1 F1700" line are checked, and w holds their X, Y,
			// Z and E fields in that order.
			for (String line : lines.subList(lines.indexOf("G1 F1700"), lines.size())) {
				if (!line.startsWith("G1 X") || !line.contains(" E")) {
					continue;
				}
				String[] w = line.split(" ");
				// Every such move must lie at distance 16 or 18 from the point (58, 58), matching
				// the first two answers.
				double r = Math.hypot(Double.parseDouble(w[1].substring(1)) - 58, Double.parseDouble(w[2].substring(1)) - 58);
				assertTrue(line, Math.abs(r - 16) < 0.001 || Math.abs(r - 18) < 0.001);
				z = Double.parseDouble(w[3].substring(1));
				double next = Double.parseDouble(w[4].substring(1));
				// After the loop, step holds the last E increment and z holds the last height.
				step = next - e;
				e = next;
				moves++;
			}
			assertTrue(moves > 2);
			assertTrue(z >= 100 && z < 100.5);
			assertEquals(0.9 * 0.4 * 0.5 / (Math.PI * 0.875 * 0.875) / (2 * 2) * (18 - 16), step, 1e-5);
		} finally {
			Files.deleteIfExists(file);
			System.setIn(in);
		}
	}

	@Test
	public void writesTemperaturesWithADecimalPointUnderACommaLocale() throws Exception {
		InputStream in = System.in;
		Locale locale = Locale.getDefault();
		Path file = Paths.get("16.0_18.0_0.5pla.gcode");
		try {
			Locale.setDefault(Locale.GERMANY);
			// The answers use commas, as the German locale reads them, yet the output must still
			// use a period.
			System.setIn(new ByteArrayInputStream("16\n18\n0,5\n2\n180\n0,9\n".getBytes(StandardCharsets.US_ASCII)));
			Spring.main(new String[0]);
			List<String> lines = Files.readAllLines(file);

			assertTrue(lines.contains("M104 S180.000000"));
			assertTrue(lines.contains("M302 S170.000000"));
		} finally {
			Files.deleteIfExists(file);
			Locale.setDefault(locale);
			System.setIn(in);
		}
	}
}
