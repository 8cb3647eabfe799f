/*
 * From the signed-in tab, the notice icon opens MineUniversalActivity. The test selects the
 * system-reminders tab by its string resource, taps the row with the certificate text and follows
 * to MineCertificateActivity. It then checks the view, reply and post totals the page shows for
 * that certificate.
 */
package com.dorbebex.club.module.mine.activity;

import static com.dorbebex.club.module.mine.MineTab.findText;
import static com.dorbebex.club.module.mine.MineTab.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.dorbebex.club.R;
import com.dorbebex.club.module.mine.MineTab;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineCertificateActivityTest {
    private MineTab tab;

    @After
    public void close() {
        tab.close();
    }

    @Test
    public void theCertificateNoticeOpensHisCertificateWithHisPostsTotals() throws Exception {
        tab = new MineTab().signIn("1001");
        tab.mine.findViewById(R.id.img_notice).performClick();
        MineUniversalActivity reminders = tab.follow(tab.main, MineUniversalActivity.class);
        String systemTab = reminders.getString(R.string.remind_system);
        waitFor(() -> findText(reminders, systemTab) != null);
        View view = findText(reminders, systemTab);
        // The tab label is not itself clickable, so the loop climbs to the ancestor that takes the
        // tap.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        waitFor(() -> findText(reminders, "hardcore poster certificate") != null);
        View row = findText(reminders, "hardcore poster certificate");
        // Climbs to the row that sits directly in the RecyclerView, as tapEntry does, since that
        // row is the view to click.
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();

        // The data's certificate 1: Tester's two posts (a plate's and a circle's), 12 + 4 views, two replies.
        MineCertificateActivity cert = tab.follow(reminders, MineCertificateActivity.class);
        // The image layout becoming visible is taken as the sign that the certificate data has
        // been bound, before the counts are read.
        waitFor(() -> cert.certificateImgLayout.getVisibility() == View.VISIBLE);
        // 12 + 4 views give "16". All counts are compared as displayed text, not as numbers.
        assertEquals("16", cert.viewNum.getText().toString());
        assertEquals("2", cert.repliesNum.getText().toString());
        assertEquals("2", cert.threadCount.getText().toString());
    }
}
