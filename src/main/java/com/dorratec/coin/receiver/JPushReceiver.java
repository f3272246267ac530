/*
 * Reacts to a tapped push notification by opening the screens its message asks for. The
 * notification's extra JSON is parsed into JPushResponse, whose param field is itself a JSON
 * string and is parsed a second time into JPushParam. Type "1" opens MainActivity; type "2" opens
 * MainActivity and then either the forum detail page or login; any other type opens nothing.
 */
package com.dorratec.coin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dorratec.coin.APP;
import com.dorratec.coin.data.remote.response.global.JPushResponse;
import com.dorratec.coin.global.SystemConst;
import com.dorratec.coin.ui.login.LoginActivity;
import com.dorratec.coin.ui.main.MainActivity;
import com.dorratec.coin.ui.web.WebActivity;

public class JPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Other broadcast actions are ignored.
        if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            String extraData = intent.getExtras().getString("cn.jpush.android.EXTRA");
            Gson gson = new Gson();
            JPushResponse jPushResponse = gson.fromJson(extraData, JPushResponse.class);
            JPushResponse.JPushParam jPushParam = gson.fromJson(jPushResponse.getParam(), JPushResponse.JPushParam.class);
            switch (jPushResponse.getType()){
                case "1":
                    Intent intent1 = new Intent(context, MainActivity.class);
                    // The receiver's context is not an Activity, so each launch needs
                    // FLAG_ACTIVITY_NEW_TASK.
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent1);
                    break;
                case "2":
                    Intent intent2 = new Intent(context, MainActivity.class);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent2);
                    // A stored non-empty token decides between the forum page and login;
                    // MainActivity is started first either way, so it sits beneath the page opened
                    // next.
                    if (!TextUtils.isEmpty(APP.getInstance().getPreferences().getToken())){
                        Intent webIntent = new Intent(context, WebActivity.class);
                        // The news id from the second-level param becomes a query parameter, e.g.
                        // newsId 42 gives forumdetail?newsId=42, which SystemConst.getApiUrl turns
                        // into the full address.
                        webIntent.putExtra("url", SystemConst.getApiUrl("forumdetail?newsId=" + jPushParam.getNewsId()));
                        webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(webIntent);
                    }else {
                        Intent loginIntent = new Intent(context, LoginActivity.class);
                        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(loginIntent);
                    }
                    break;
            }
        }
    }
}
