/*
 * Signs in a new domestic account, opens the orders screen and switches between its two tabs,
 * checking which root fragment is shown. The fragments found at the start must be the ones shown
 * after each switch, and the fragment manager must end with two fragments, each the one
 * findFragment returns for its class.
 */
package com.talnelin.resourelib.module.fragmentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.talnelin.domesticyto.DomesticSteps;
import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.activity.MyOrderNewActivity;
import com.talnelin.domesticyto.fragment.MyOrderPickFragment;
import com.talnelin.domesticyto.fragment.MyOrderSendFragment;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Root fragments, as the orders screen switches them: a new instance given to showHideFragment
 * shows the loaded fragment of its class, so there stays one of each.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class SupportActivityTest {

    @Test
    public void showHideFragmentShowsTheLoadedFragmentOfTheClass() {
        Host host = new Host();
        DomesticSteps.signIn(host, DomesticSteps.newAccount());
        MyOrderNewActivity orders = (MyOrderNewActivity) host.start(new Intent(Host.app(), MyOrderNewActivity.class));
        MyOrderSendFragment send = orders.findFragment(MyOrderSendFragment.class);
        MyOrderPickFragment pick = orders.findFragment(MyOrderPickFragment.class);
        // The send tab comes first: its fragment is visible, and the pick fragment is loaded but
        // hidden.
        assertTrue(send.isVisible());
        assertTrue(pick.isHidden());

        TabLayout tabs = orders.findViewById(R.id.tab_order);
        tabs.getTabAt(1).select();
        // Settle lets the fragment transaction commit before visibility is read.
        host.settle();
        assertTrue(pick.isVisible());
        assertTrue(send.isHidden());
        tabs.getTabAt(0).select();
        host.settle();
        assertTrue(send.isVisible());
        assertFalse(pick.isVisible());

        // A count of two after switching both ways means no extra instance was added.
        assertEquals(2, orders.getSupportFragmentManager().getFragments().size());
        for (Fragment fragment : orders.getSupportFragmentManager().getFragments()) {
            // findFragment by each fragment's class must return that very object.
            assertSame(fragment, orders.findFragment(((ISupportFragment) fragment).getClass()));
        }
    }
}
