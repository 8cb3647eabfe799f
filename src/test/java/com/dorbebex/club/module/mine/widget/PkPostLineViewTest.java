package com.dorbebex.club.module.mine.widget;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PkPostLineViewTest {

    @Test
    public void aDrawBeforeTheAnimationsFirstFrameSplitsTheBarBetweenTheOldAndNewShares() {
        PkPostLineView line = new PkPostLineView(RuntimeEnvironment.getApplication());
        line.animateProportion(3, 5);
        // onDraw splits the bar at rightRatio: from half-way (0.5) towards the right side's 5 of 8 votes (0.375).
        assertTrue(String.valueOf(line.rightRatio), line.rightRatio >= 0.375f && line.rightRatio <= 0.5f);
    }
}
