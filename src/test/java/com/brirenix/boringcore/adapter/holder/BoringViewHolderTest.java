/*
 * Inflates the card layout with no parent, binds a type-1 joke with a chosen hot degree through
 * PlainViewHolder, and reads back the hot-degree text to pin where the display switches to the
 * ten-thousand unit.
 */
package com.brirenix.boringcore.adapter.holder;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.brirenix.boringcore.AppResources;
import com.brirenix.boringcore.bean.WuliaoItem;
import com.brirenix.boringcore.bean.WuliaoItemComment;
import com.brirenix.wuliao.AppTestSupport;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The card's hot-degree text. */
@RunWith(RobolectricTestRunner.class)
public class BoringViewHolderTest {

    @Test
    public void hotDegreeAboveTenThousandShowsInWan() {
        // 12345 / 10000 = 1.2345, shown as 1.23 with the unit. 10000 itself stays a plain number,
        // so the switch happens only above ten thousand. Both strings keep two leading spaces.
        assertEquals("  1.23 万", hotText(12345));
        assertEquals("  10000", hotText(10000));
    }

    private static String hotText(int hotDegree) {
        View card = View.inflate(AppTestSupport.context(), AppResources.Layouts.abs_boring_view_holder_layout, null);
        PlainViewHolder holder = new PlainViewHolder(card, true);
        WuliaoItem item = new WuliaoItem();
        item.setType(1);
        item.setContent("A joke.");
        item.setHotDegree(hotDegree);
        // The item is bound with an empty comment list rather than none, so the card has zero
        // comments to show.
        item.setNiceComments(new ArrayList<WuliaoItemComment>());
        holder.bind(item);
        return holder.hotText.getText().toString();
    }
}
