/*
 * Checks the rewarded load and show flows with recording callbacks that push every event into one
 * list. loadAd calls back before it returns, with loaded for a zone id and failed with
 * InvalidRequest for an empty one. A loaded ad shows once and reports opened, then a RewardData
 * for its zone, then closed. A second show fails with NotReady. Showing with a null callback must
 * not throw.
 */
package jp.obvanex.sdk.android.v2.rewarded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;
import jp.obvanex.sdk.android.v2.errorcode.ErrorCode;
import jp.obvanex.sdk.android.v2.request.MaioRequest;
import jp.obvanex.sdk.android.v2.rewarddata.RewardData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RewardedTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Load events add the Rewarded or the int error code, and show events add strings or the
     * RewardData, so one ordered list captures both flows.
     */
    private final List<Object> events = new ArrayList<>();

    private final IRewardedLoadCallback load = new IRewardedLoadCallback() {
        @Override
        public void loaded(Rewarded rewarded) {
            events.add(rewarded);
        }

        @Override
        public void failed(Rewarded rewarded, int errorCode) {
            events.add(errorCode);
        }
    };

    private final IRewardedShowCallback show = new IRewardedShowCallback() {
        @Override
        public void opened(Rewarded rewarded) {
            events.add("opened");
        }

        @Override
        public void closed(Rewarded rewarded) {
            events.add("closed");
        }

        @Override
        public void clicked(Rewarded rewarded) {
            events.add("clicked");
        }

        @Override
        public void rewarded(Rewarded rewarded, RewardData rewardData) {
            events.add(rewardData);
        }

        @Override
        public void failed(Rewarded rewarded, int errorCode) {
            events.add("failed " + errorCode);
        }
    };

    @Test
    public void loadCallsBackLoadedWithTheRewardedOrFailedWithItsCode() {
        Rewarded rewarded = Rewarded.loadAd(new MaioRequest("zone1", true, ""), context, load);
        // An empty zone id is refused, so only failed is called, with the InvalidRequest code.
        Rewarded.loadAd(new MaioRequest("", true, ""), context, load);
        assertEquals(2, events.size());
        assertSame(rewarded, events.get(0));
        assertEquals(ErrorCode.InvalidRequest.getValue(), events.get(1));
    }

    @Test
    public void showOpensRewardsAndCloses() {
        Rewarded rewarded = Rewarded.loadAd(new MaioRequest("zone1", false, ""), context, load);
        // Drops the loaded event so that only the show events are compared.
        events.clear();
        rewarded.show(context, show);
        // A second show on the same ad fails with NotReady.
        rewarded.show(context, show);
        // The reward arrives between opened and closed and equals a RewardData built from the
        // request's zone id "zone1".
        assertEquals(List.of("opened", new RewardData("zone1"), "closed", "failed " + ErrorCode.NotReady.getValue()), events);

        // A null show callback is expected to let the show run without throwing.
        Rewarded.loadAd(new MaioRequest("zone2", false, ""), context, load).show(context, null);
    }
}
