/*
 * Tests the data export entry point. setUp adds a CAU row whose SQL contains {MOD} and {VALUE}
 * markers, with a count of 2 and state U, plus a second row with state E. An export run writes one
 * file per thread, named from the given prefix and the thread index, and each file holds that
 * thread's share of the bs_center rows.
 */
package com.ai.common.cau;

import static com.ai.common.TestSupport.assertThrows;
import static org.junit.Assert.assertEquals;

import com.ai.common.TestSupport;
import com.ai.common.cau.create.CreateDataFrameWork;
import com.ai.common.cau.create.CreateDataThread;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CreateDataFrameWorkTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void setUp() throws Exception {
		TestSupport.loadRows();
		TestSupport.sql("insert into bs_cau values ('CENTER', 'base', "
				+ "'select REGION_ID, CENTER from bs_center where mod(REGION_NUMBER, {MOD}) = {VALUE}', 2, 'U')",
				"insert into bs_cau values ('OLD', 'base', 'select 1, 2', 1, 'E')");
	}

	/**
	 * Sorts the lines so that comparisons do not depend on the order in which rows were written.
	 */
	private static List<String> lines(File dir, String name) throws Exception {
		List<String> lines = Files.readAllLines(new File(dir, name).toPath());
		Collections.sort(lines);
		return lines;
	}

	@Test
	public void exportsEachThreadsShareOfTheRows() throws Exception {
		File dir = folder.getRoot();
		// The arguments are the code, the output directory with a trailing separator, and the
		// file-name prefix.
		CreateDataFrameWork.main(new String[] {"CENTER", dir.getPath() + File.separator, "center"});
		// Waits for every live CreateDataThread, because the files are read straight afterwards.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof CreateDataThread) t.join();
		}
		// File center_0 holds the rows whose region number mod 2 is 0, and center_1 holds those
		// where it is 1.
		assertEquals(java.util.Arrays.asList("572\tC1", "580\tC2"), lines(dir, "center_0"));
		assertEquals(java.util.Arrays.asList("571\tC1", "991\tC3"), lines(dir, "center_1"));
	}

	@Test
	public void refusesUnknownCodesAndCodesNotInUse() {
		assertThrows("NONE", () -> CreateDataFrameWork.main(new String[] {"NONE", "/tmp/", "x"}));
		// OLD exists but has state E, so it is refused just like an unknown code, and the message
		// names the code.
		assertThrows("OLD", () -> CreateDataFrameWork.main(new String[] {"OLD", "/tmp/", "x"}));
	}

	@Test
	public void exitsWithMinusOneOnAWrongArgumentCount() throws Exception {
		// Runs main in a new JVM because a wrong argument count ends the process; an exit status
		// of -1 is read back as 255.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				CreateDataFrameWork.class.getName(), "CENTER").inheritIO().start();
		assertEquals(255, p.waitFor());
	}
}
