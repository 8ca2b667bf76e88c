/*
 * Connects with FtpUtil and lists the remote working directory. For each listed file it opens and
 * closes a read stream, then moves the file to the remote history directory and logs its name.
 */
package test;

import com.ai.common.util.FtpUtil;

import java.io.InputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TestBean
{
  public static transient Log log = LogFactory.getLog(TestBean.class);
  public static void main(String[] args) throws Exception
  {
    FtpUtil ftpUtil = getFtpUtil();
    if (ftpUtil == null) {
      return;
    }
    ftpUtil.getCurrentWorkingDirectory();

    try
    {
      String[] remoteFiles = ftpUtil.list();
      // An empty listing returns early, but the finally below still closes the connection.
      if ((remoteFiles == null) || (remoteFiles.length <= 0))
      {
        return;
      }
      String remoteFileName = null;
      for (int i = 0; i < remoteFiles.length; ++i) {
        // Errors on one file are logged with its name, and the loop goes on to the next file.
        try {
          remoteFileName = remoteFiles[i];
          InputStream remoteIn = null;
          try {
            remoteIn = ftpUtil.readRemote(remoteFileName);

            if (remoteIn == null) {
              // A null stream ends the whole loop at this file. The finally runs first, and any
              // later files are not handled.
              break;
            }
          } finally {
            if (remoteIn != null) {
              remoteIn.close();
            }
          }
          System.out.println(ftpUtil.getCurrentWorkingDirectory());
          //处理完的文件移到远端历史目录
          ftpUtil.moveFileToRemoteHisDir(remoteFileName);
          if (log.isInfoEnabled()) {
            log.info("" + remoteFileName);
          }
        } catch (Exception E) {
          if (log.isErrorEnabled())
            log.error("" + remoteFileName, E);
        }
      }
    }
    catch (Exception E)
    {
      if (log.isErrorEnabled())
        log.error("", E);
    } finally {
      // Runs after the listing work in every case, including the early return.
      ftpUtil.close();
    }
  }
  private static FtpUtil getFtpUtil() throws Exception {
    return new FtpUtil("");
  }
}
