package com.ralbevik.mobi.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.ui.DetailMessengerActivity;
import com.ralbevik.mobi.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MessengerTest {

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; !done.call(); Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void drawerListsMessagesAndATapShowsTheMessageWithItsReplies() throws Exception {
        StubServer.start();
        FragmentActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rl_messenger_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MessengerFragment f = (MessengerFragment) home.getSupportFragmentManager().findFragmentByTag("MyMessenger");
        waitFor(() -> f.messages.size() == 2);
        ListView list = f.listView.getRefreshableView();
        assertEquals("Welcome to the store.", f.messages.get(1).getContent());

        TestSupportBrowse.row(list, 1).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(1, open.getIntExtra("ParentID", 0));
        assertEquals(MessengerFragment.accessToken, open.getStringExtra("AccessToken"));
        DetailMessengerActivity d = Robolectric.buildActivity(DetailMessengerActivity.class, open).setup().get();
        TextView content = (TextView) d.findViewById(R.id.tv_content_masenger);
        waitFor(() -> content.length() > 0);
        assertEquals("Welcome to the store.", content.getText().toString());
        ViewGroup replies = (ViewGroup) d.findViewById(R.id.ll_reply_messenger);
        assertEquals(1, replies.getChildCount());
        assertEquals("Ask us anything here.", ((TextView) replies.getChildAt(0).findViewById(R.id.tv_content_masenger)).getText().toString());
    }
}
