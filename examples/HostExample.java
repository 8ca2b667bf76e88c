import com.ai.appframe2.complex.center.CenterFactory;
import com.ai.appframe2.complex.center.CenterInfo;
import com.ai.common.bcc.util.BccUtil;
import com.ai.common.provider.bj.util.SNUtilImpl;
import com.ai.common.util.CenterUtil;
import com.ai.common.util.EncryptUtil;

/**
 * The host's part, and no more: it sets the current center of a region, then reaches the
 * configured provider through CenterUtil, EncryptUtil and an SNUtilImpl, and guards a key with
 * BccUtil around a business operation.
 */
public class HostExample {
	public static void main(String[] args) throws Exception {
		String regionId = args.length > 0 ? args[0] : "571";
		CenterFactory.setCenterInfo(new CenterInfo(CenterUtil.getCenterByRegionId(regionId), regionId));
		System.out.println("current center: " + CenterFactory.getCenterInfo());
		System.out.println("new user id: " + new SNUtilImpl().generatorUserId(regionId));
		System.out.println("encrypted password: " + EncryptUtil.encrypt(EncryptUtil.getRandomPassword()));
		String key = "ORDER_" + regionId;
		BccUtil.addKeyAndValue2AllServer(key, "busy");
		try {
			System.out.println("guarded key: " + BccUtil.getBccCache());
		} finally {
			BccUtil.delete(key);
		}
	}
}
