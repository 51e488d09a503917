package com.ralbevik.mobi.fragment;

import static com.dortero.sdk.android.core.TestSupportSdk.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RatingBar;

import com.dortero.sdk.android.core.UserActivity;
import com.dortero.sdk.android.fragment.LoginFragment;
import com.ralbevik.mobi.R;
import com.ralbevik.mobi.adapter.TopAppAdapter;
import com.ralbevik.mobi.ui.DetailActivity;
import com.ralbevik.mobi.ui.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** Report, request, comment, wish list and favourite, signed in through the account SDK's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    @Before
    public void before() throws Exception {
        setUp();
        startApp();
    }

    static FragmentActivity detail(int appId) {
        FragmentActivity a = Robolectric.buildActivity(DetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DetailActivity.class).putExtra("AppID", appId)).setup().get();
        waitFor(() -> text(a.getWindow().getDecorView(), R.id.tv_name_detail).length() > 0);
        return a;
    }

    static View dialog(FragmentActivity a, String tag) {
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    static void sent(FragmentActivity a, String tag, String toast) {
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag(tag) == null);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportAppAsksForSignInThenSendsTheTickedReason() {
        FragmentActivity a = detail(1001);
        click(a.getWindow().getDecorView(), R.id.rl_report_detail);
        View d = dialog(a, "ReportApp");
        click(d, R.id.rl_ok);
        View form = page(next(host, UserActivity.class), LoginFragment.class);
        type(form, R.id.com_dortero_edit_username, "player1", R.id.com_dortero_edit_password, "secret1");
        click(form, R.id.com_dortero_btn_login);
        waitFor(() -> text(d, R.id.tv_review_username).equals("player1"));
        click(d, R.id.rl_ok);
        assertEquals("Please check report", ShadowToast.getTextOfLatestToast());
        ((CheckBox) d.findViewById(R.id.chb_install_error)).setChecked(true);
        click(d, R.id.rl_ok);
        sent(a, "ReportApp", a.getString(R.string.report_app_successful));
    }

    @Test
    public void reportBookWhenSignedInSendsAndLetsGoOfItsReceiver() {
        login("player1", "secret1");
        FragmentActivity a = detail(1017);
        click(a.getWindow().getDecorView(), R.id.rl_report_detail);
        View d = dialog(a, "ReportEbook");
        waitFor(() -> text(d, R.id.tv_review_username).equals("player1"));
        ((CheckBox) d.findViewById(R.id.chb_app_down_error)).setChecked(true);
        click(d, R.id.rl_ok);
        sent(a, "ReportEbook", a.getString(R.string.report_app_successful));
        for (android.content.BroadcastReceiver r : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(
                new Intent("com.dortero.logout.success"))) {
            assertFalse(r instanceof KulEventReceiver);
        }
    }

    @Test
    public void requestFromTheDrawerNeedsBothFieldsThenSends() {
        login("player1", "secret1");
        FragmentActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.getWindow().getDecorView(), R.id.rl_requestCustomer_home);
        View d = dialog(home, "requestApp");
        waitFor(() -> text(d, R.id.tv_review_username).equals("player1"));
        click(d, R.id.btnOK);
        assertEquals("Please check report", ShadowToast.getTextOfLatestToast());
        type(d, R.id.ed_titleRequest, "Star Map", R.id.ed_contentRequest, "https://apps.example/star-map");
        click(d, R.id.btnOK);
        sent(home, "requestApp", "request successful!");
    }

    @Test
    public void ratingAnInstalledAppOpensTheCommentDialogWhichNeedsText() {
        login("player1", "secret1");
        PackageInfo p = new PackageInfo();
        p.packageName = "example.lumo.notes";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
        FragmentActivity a = detail(1001);
        ((RatingBar) a.findViewById(R.id.rb_rate_detail)).setRating(4);
        View d = dialog(a, "writecomment");
        waitFor(() -> text(d, R.id.tv_review_username).equals("player1"));
        click(d, R.id.rl_ok);
        assertEquals(a.getString(R.string.write_comment_null), ShadowToast.getTextOfLatestToast());
        type(d, R.id.et_write_comment, "Handy notes");
        click(d, R.id.rl_ok);
        sent(a, "writecomment", "Rating successful");
        ViewGroup comments = (ViewGroup) detail(1001).findViewById(R.id.ll_comment_detail);   // listed under the user's name
        waitFor(() -> comments.getChildCount() > 0 && text(comments.getChildAt(0), R.id.tv_comment_content).equals("Handy notes"));
        assertEquals("player1", text(comments.getChildAt(0), R.id.tv_comment_user));
    }

    @Test
    public void wishListFromARowMenu() {
        login("player1", "secret1");
        FragmentActivity a = TestSupportBrowse.host(BestFreeAppsFragment.newInstance("Best"));
        ListView list = (ListView) a.findViewById(android.R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        View row = TestSupportBrowse.row(list, 0);
        click(row, R.id.img_install);
        waitFor(() -> TopAppAdapter.userToken != null);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menu_wish_list));
        waitFor(() -> a.getString(R.string.addtowishlist_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void favouriteOnTheDetailScreenShowsTheServersAnswer() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("KulSessionUserId", "1000").commit();
        FragmentActivity a = detail(1001);
        click(a.getWindow().getDecorView(), R.id.ll_favourite_detail);
        waitFor(() -> a.findViewById(R.id.ll_favourite_remove_detail).getVisibility() == View.VISIBLE);
        assertEquals(a.getString(R.string.favourite_sussess), ShadowToast.getTextOfLatestToast());
        click(a.getWindow().getDecorView(), R.id.ll_favourite_remove_detail);
        waitFor(() -> a.findViewById(R.id.ll_favourite_detail).getVisibility() == View.VISIBLE);
        assertEquals(a.getString(R.string.favourite_remove_sussess), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteWhenSignedOutSignsInWithTheSavedUserThenRetries() {
        login("player1", "secret1");    // the SDK keeps the user; the app's own session is still empty
        FragmentActivity a = detail(1002);
        click(a.getWindow().getDecorView(), R.id.ll_favourite_detail);
        waitFor(() -> a.findViewById(R.id.ll_favourite_remove_detail).getVisibility() == View.VISIBLE);
        assertEquals(a.getString(R.string.favourite_sussess), ShadowToast.getTextOfLatestToast());
    }
}
