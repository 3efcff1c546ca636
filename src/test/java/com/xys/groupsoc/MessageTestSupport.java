package com.xys.groupsoc;

import static com.xys.groupsoc.TestApp.await;

import android.app.Activity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.parm.GetOrderSerialNumberParm;
import com.xys.groupsoc.http.parm.IAPIParams;
import com.xys.groupsoc.util.UserUtil;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** Helpers shared by the letter, super-like and chat tests: switching users and sending requests as the app does. */
public class MessageTestSupport {

    /** Logs out and logs in with another phone; returns the user's id. */
    public static String as(String phone) {
        UserUtil.loginOut();
        return TestApp.login(phone).getId();
    }

    /** Sends a request with the app's client and waits for its reply; returns the reply's data (JSON). */
    public static String post(IAPIParams parm) {
        final String[] reply = {null};
        final boolean[] done = {false};
        new HttpClient().sendPost(parm, new ResponseHandler() {
            @Override
            public void processResponseOkData() {
                reply[0] = data;
                done[0] = true;
            }
        });
        await(() -> done[0]);
        return reply[0];
    }

    /** Shows tab index of a two-tab list screen (ttf_letter_list) and waits for its list or its empty text. */
    public static ListView tab(Activity act, int index) {
        ViewPager pager = (ViewPager) ((ViewGroup) act.findViewById(R.id.ttf_letter_list)).getChildAt(1);
        pager.setCurrentItem(index);
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
        ListView lv = page.findViewById(R.id.lv_letter_list);
        await(() -> lv.getAdapter() != null || page.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        return lv;
    }

    /** The texts of one view of each data row. */
    public static List<String> rows(ListView lv, int viewId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount() - lv.getFooterViewsCount(); i++) {
            texts.add(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(viewId)).getText().toString());
        }
        return texts;
    }

    /** Buys the smallest coin pack (60 coins) and has the payment arrive. */
    public static void buyCoins() {
        GetOrderSerialNumberParm order = new GetOrderSerialNumberParm();
        order.goodsId = "1";
        order.type = 11;
        String serial = new JsonParser().parse(post(order)).getAsJsonObject().get("serialNumber").getAsString();
        BackendServer.markOrderPaid(serial);
    }
}
