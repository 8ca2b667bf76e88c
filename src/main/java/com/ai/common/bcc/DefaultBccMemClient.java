/*
 * Reads the bcc configuration once into a lazily built singleton. It splits the server list,
 * parses the expiry, and creates the validator and the driver by reflection. BccMemDriverImpl asks
 * this instance for the servers, the validator and the properties, while add and delete here just
 * pass through to that driver.
 */
package com.ai.common.bcc;

import com.ai.appframe2.common.AIConfigManager;
import com.ai.common.bcc.driver.IBccMemDriver;
import com.ai.common.bcc.validate.IValidate;

import java.util.Properties;

import org.apache.commons.lang.StringUtils;

/**
 * The business concurrency control servers of bcc.properties: servers (host:port, comma
 * separated), expireSeconds, and validate, the IValidate class that checks each new connection.
 * The validator is handed all of bcc.properties.
 */
public final class DefaultBccMemClient {
	public static final String DRIVER_CLASS_NAME = "com.ai.common.bcc.driver.BccMemDriverImpl";

	/**
	 * Set by the first getInstance call; if the constructor throws it stays null, so the next call
	 * tries again.
	 */
	private static DefaultBccMemClient instance = null;

	private final Properties properties = new Properties();
	private final String[] servers;
	private final short expireSeconds;
	private final IValidate validate;
	private final IBccMemDriver driver;

	private DefaultBccMemClient() throws Exception {
		properties.putAll(AIConfigManager.getConfigItemsByKind("bcc"));
		// StringUtils.split drops empty tokens, so "a:1,,b:2" yields two servers.
		servers = StringUtils.split(properties.getProperty("servers"), ",");
		// A missing key fails on trim, and a value outside the short range, such as 40000, throws
		// NumberFormatException.
		expireSeconds = Short.parseShort(properties.getProperty("expireSeconds").trim());
		// newInstance needs a public no-argument constructor, and a class that is not an IValidate
		// fails the cast.
		validate = (IValidate) Class.forName(properties.getProperty("validate").trim()).newInstance();
		driver = (IBccMemDriver) Class.forName(DRIVER_CLASS_NAME).newInstance();
	}

	public static synchronized DefaultBccMemClient getInstance() throws Exception {
		if (instance == null) {
			instance = new DefaultBccMemClient();
		}
		return instance;
	}

	public short getExipreSeconds() {
		return expireSeconds;
	}

	public String[] getServers() {
		return servers;
	}

	public IValidate getValidate() {
		return validate;
	}

	public Properties getProperties() {
		return properties;
	}

	/**
	 * The expireSeconds argument is used as given, not the configured value.
	 */
	public boolean addKeyAndValue2AllServer(String key, String value, short expireSeconds) throws Exception {
		return driver.addKeyAndValue2AllServer(key, value, expireSeconds);
	}

	public boolean delete(String key) throws Exception {
		return driver.delete(key);
	}
}
