/*
 * Runs the main methods of three sample programs and checks what they leave behind: printed
 * output, error traces or moved files. The FTP test builds an embedded server in a temporary
 * folder that the rule removes after each test.
 */
package test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ai.common.TestSupport;
import com.ai.common.util.FtpUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Collections;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProgramsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void test11PrintsItsTime() throws Exception {
		// The trimmed output must be digits only.
		assertTrue(TestSupport.out(() -> Test11.main(new String[0])).trim().matches("\\d+"));
	}

	@Test
	public void test5RunsTenThreadsAgainstTheHeldSemaphore() throws Exception {
		// Holds the real stderr so the finally block can restore it for later tests.
		PrintStream err = System.err;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setErr(new PrintStream(bytes, true));
		try {
			TestSupport.out(() -> {
				Test5.main(new String[0]);
				// main may return before its threads end, so the test joins every live Test5
				// thread before it counts.
				for (Thread t : Thread.getAllStackTraces().keySet()) {
					if (t instanceof Test5) t.join();
				}
			});
		} finally {
			System.setErr(err);
		}
		// With limit -1 the trailing empty piece is kept, so pieces minus one equals the match
		// count: "aXbX" split on X gives three pieces, which means two traces.
		assertEquals(100000, bytes.toString().split("java.lang.Exception", -1).length - 1);
	}

	@Test
	public void testBeanMovesEachRemoteFileIntoTheHistoryFolder() throws Exception {
		File home = folder.getRoot();
		new File(home, "in").mkdir();
		new File(home, "his").mkdir();
		Files.write(new File(home, "in/a.txt").toPath(), "one".getBytes());
		Files.write(new File(home, "in/b.txt").toPath(), "two".getBytes());
		// The row's host, port, user and password match the server built below, and '/in' and
		// '/his' resolve inside its home folder.
		TestSupport.sql("insert into bs_ftp_path values ('', '127.0.0.1', 21021, 'crm', 'secret', '/in', '/his')");

		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(21021);
		factory.addListener("default", listener.createListener());
		UserManager users = new PropertiesUserManagerFactory().createUserManager();
		BaseUser user = new BaseUser();
		user.setName("crm");
		user.setPassword("secret");
		user.setHomeDirectory(home.getPath());
		// Without write permission the server would refuse to move files.
		user.setAuthorities(Collections.singletonList(new WritePermission()));
		users.save(user);
		factory.setUserManager(users);
		FtpServer server = factory.createServer();
		server.start();
		try {
			String out = TestSupport.out(() -> TestBean.main(new String[0]));
			// Dropping \r makes the check independent of the platform line separator.
			assertEquals("/in\n/in\n", out.replace("\r", ""));
			TestSupport.assertThrows("no row", () -> new FtpUtil("NONE"));
			TestSupport.sql("update bs_ftp_path set PASSWORD = 'wrong'");
			// Once the password is changed, the server rejects the login with reply 530.
			TestSupport.assertThrows("login refused: 530", () -> new FtpUtil(""));
		} finally {
			// Stopped in finally so the port is freed even when an assertion fails.
			server.stop();
		}
		// Both files must have left /in and reached /his with their content intact.
		assertArrayEquals(new String[0], new File(home, "in").list());
		assertEquals("two", new String(Files.readAllBytes(new File(home, "his/b.txt").toPath())));
		assertTrue(new File(home, "his/a.txt").exists());
	}
}
