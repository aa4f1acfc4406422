// Test code only, beside the cloud stand-in (stubs/java/stubs/cloud): the one way to an account's paid SMS package, which the app itself can never reach (its orders stay unpaid, see /stub/pay).
package stubs.cloud;

public final class SmsPackages {
    private SmsPackages() {
    }

    /** The account (login) has a paid SMS package of that many days and messages. */
    public static void grant(CloudServer cloud, String login, int days, int messages) {
        CloudState state = cloud.state;
        synchronized (state) {
            CloudState.Account a = state.byLogin(login);
            if (a == null) {
                throw new IllegalArgumentException("no account " + login);
            }
            long now = System.currentTimeMillis();
            a.sms.packageId = state.newId("smspkg");
            a.sms.packageStart = now;
            a.sms.packageEnd = now + days * 24L * 3600 * 1000;
            a.sms.packageTotal = messages;
            a.sms.packageUsed = 0;
        }
    }
}
