/*
 * Checks that the JS resource action answers a request's "key" parameter with text from the seeded
 * tables, first with one language and then with prefLanguage on and the default locale switched.
 * The stub settings reader loads appframe.properties through the context class loader on every
 * call, so swapping that loader changes the settings mid-test. The default locale and the loader
 * are shared by the whole thread or JVM, so the @After step puts both back.
 */
package com.ai.common.web;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.ai.common.TestSupport;
import com.ai.common.web.action.CrmJsResourceAction;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class CrmJsResourceActionTest {
	private final Locale locale = Locale.getDefault();
	private final ClassLoader loader = Thread.currentThread().getContextClassLoader();

	@BeforeClass
	public static void setUp() throws Exception {
		// Seeds a normal key and a whitespace-only key in both tables, so each test can tell a
		// real value from the fallback.
		TestSupport.sql("insert into bs_js_i18n_resource values ('greeting', 'Hello'), ('blank', ' ')",
				"insert into bs_resource values ('greeting', '\u4f60\u597d', 'Hi'), ('blank', ' ', ' ')");
	}

	@After
	public void restore() {
		Locale.setDefault(locale);
		Thread.currentThread().setContextClassLoader(loader);
	}

	/**
	 * Runs the action on mocked servlet objects and returns whatever it wrote to the response
	 * writer.
	 */
	private static String answer(String key) throws Exception {
		HttpServletRequest request = mock(HttpServletRequest.class);
		HttpServletResponse response = mock(HttpServletResponse.class);
		StringWriter out = new StringWriter();
		when(request.getParameter("key")).thenReturn(key);
		when(response.getWriter()).thenReturn(new PrintWriter(out, true));
		new CrmJsResourceAction().getJsValue(request, response);
		// Fails the call unless the action set this exact content type.
		verify(response).setContentType("text/html; charset=GBK");
		return out.toString();
	}

	/** The host's settings with prefLanguage on. */
	private void preferLanguage() throws Exception {
		Properties p = new Properties();
		p.load(loader.getResourceAsStream("appframe.properties"));
		p.setProperty("prefLanguage", "true");
		StringWriter text = new StringWriter();
		// store writes ISO-8859-1 text with escapes, and load reads that same charset, so these
		// bytes round-trip.
		p.store(text, null);
		final byte[] bytes = text.toString().getBytes("ISO-8859-1");
		// Serves the edited settings and delegates every other resource to the saved loader.
		Thread.currentThread().setContextClassLoader(new ClassLoader(loader) {
			public InputStream getResourceAsStream(String name) {
				return "appframe.properties".equals(name) ? new ByteArrayInputStream(bytes) : super.getResourceAsStream(name);
			}
		});
	}

	@Test
	public void answersTheSingleLanguageResource() throws Exception {
		assertEquals("Hello", answer(" greeting "));
		assertEquals("blank", answer("blank"));
		// An unknown key comes back HTML-escaped.
		assertEquals("&lt;none&gt;", answer("<none>"));
		assertEquals("Key is empty", answer(" "));
	}

	@Test
	public void answersInTheCurrentLanguageWhenPreferred() throws Exception {
		preferLanguage();
		Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
		assertEquals("\u4f60\u597d", answer("greeting"));
		assertEquals("blank", answer("blank"));
		Locale.setDefault(Locale.US);
		assertEquals("Hi", answer("greeting"));
		Locale.setDefault(Locale.FRANCE);
		// A locale with no text of its own gets the same answer as US.
		assertEquals("Hi", answer("greeting"));
		assertEquals("none", answer("none"));
	}
}
