/*
 * Builds a ready session in the constructor. It looks up the one bs_ftp_path row for the code,
 * connects, logs in, sets passive binary mode and enters the remote folder. Each failing setup
 * step closes the connection before throwing. Reads buffer a whole file in memory, and moving a
 * file renames it into the history folder. Nothing closes the session automatically once
 * construction succeeds.
 */
package com.ai.common.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

/**
 * FTP client on the row of table bs_ftp_path that a code selects: host, port, user, password,
 * the remote folder it works in and the remote history folder.
 */
public class FtpUtil {
	private final FTPClient client = new FTPClient();
	private final String remotePathHis;

	public FtpUtil(String code) throws Exception {
		List rows = DBUtil.queryPrimary("select HOST, PORT, USER_NAME, PASSWORD, REMOTE_PATH, REMOTE_PATH_HIS"
				+ " from bs_ftp_path where FTP_PATH_CODE = ?", code);
		// Zero rows and several rows both fail, so the code must pick exactly one row.
		if (rows.size() != 1) {
			throw new Exception("bs_ftp_path: no row for code [" + code + "]");
		}
		Object[] row = (Object[]) rows.get(0);
		remotePathHis = (String) row[5];
		client.connect((String) row[0], ((Number) row[1]).intValue());
		// If the connect reply is not positive, login is skipped by short-circuit. The reply text
		// is saved first because close sends further commands that overwrite it.
		if (!FTPReply.isPositiveCompletion(client.getReplyCode()) || !client.login((String) row[2], (String) row[3])) {
			String reply = client.getReplyString();
			close();
			throw new Exception("FTP login refused: " + reply);
		}
		client.enterLocalPassiveMode();
		// Binary type keeps file bytes from being altered by ASCII line-end translation.
		client.setFileType(FTP.BINARY_FILE_TYPE);
		if (!client.changeWorkingDirectory((String) row[4])) {
			String reply = client.getReplyString();
			close();
			throw new Exception("FTP remote path " + row[4] + ": " + reply);
		}
	}

	public String getCurrentWorkingDirectory() throws Exception {
		return client.printWorkingDirectory();
	}

	/**
	 * @return the names of the files in the remote folder
	 */
	public String[] list() throws Exception {
		FTPFile[] files = client.listFiles();
		List names = new ArrayList();
		for (int i = 0; i < files.length; i++) {
			// Directories and other non-file entries are left out.
			if (files[i].isFile()) {
				names.add(files[i].getName());
			}
		}
		return (String[]) names.toArray(new String[0]);
	}

	/**
	 * @return the whole remote file, or null when it can't be read
	 */
	public InputStream readRemote(String remoteFileName) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A refused transfer gives null, while I/O errors still throw.
		if (!client.retrieveFile(remoteFileName, out)) {
			return null;
		}
		return new ByteArrayInputStream(out.toByteArray());
	}

	public void moveFileToRemoteHisDir(String remoteFileName) throws Exception {
		// With history folder /data/his and file a.txt, the target is /data/his/a.txt.
		if (!client.rename(remoteFileName, remotePathHis + "/" + remoteFileName)) {
			throw new Exception("FTP move " + remoteFileName + ": " + client.getReplyString());
		}
	}

	public void close() throws Exception {
		if (client.isConnected()) {
			// disconnect runs even when logout throws, so the socket is always released.
			try {
				client.logout();
			} finally {
				client.disconnect();
			}
		}
	}
}
