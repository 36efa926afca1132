/*
 * Walks the app's main flow in Robolectric. It opens the guide page, moves to login, signs in with
 * demo credentials and waits for the home page. It then prints the page's header, its visible
 * message rows, the bottom tab labels and the entries of the menu behind the header's right icon.
 * The click, typing, next-page, wait and text helpers come from the base class.
 */
package com.rallevel.duduhelper;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.rallevel.duduhelper.Activity.MainActivity;
import com.rallevel.duduhelper.Activity.WelcomeActivity.GuideActivity;
import com.rallevel.duduhelper.Activity.WelcomeActivity.LoginActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * 启动命令：起接口服务器替身，在 Robolectric 里打开启动页，用演示账号登录，打印主页显示的内容。
 * 运行: mvn -q test-compile exec:java -Dexec.mainClass=com.rallevel.duduhelper.AppStart
 */
public class AppStart extends AppTestBase {

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(AppStart.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() {
        // setup drives the activity through its creation lifecycle so its views exist before they
        // are read.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        System.out.println("启动页: " + text(guide.getWindow().getDecorView(), R.id.enterButton));
        click(guide, R.id.enterButton);
        LoginActivity login = next(guide, LoginActivity.class);
        type(login, R.id.et_phone, "13800000000");
        type(login, R.id.et_password, "dudu123");
        click(login, R.id.btn_login);
        MainActivity main = next(login, MainActivity.class);
        // Nothing on the home page is read until the unread-count view has become visible.
        waitFor(() -> main.findViewById(R.id.tv_msg_num).getVisibility() == View.VISIBLE);
        View root = main.getWindow().getDecorView();
        System.out.println("主页: " + text(root, R.id.tv_head_title) + "  未读消息 " + text(root, R.id.tv_msg_num));
        // Each row lists, in order, the ids of a message row's container, title, date and count;
        // index 0 decides whether the row is printed and index 3 whether an unread count is added.
        int[][] rows = {{R.id.rl1, R.id.title1, R.id.date_1, R.id.num1}, {R.id.rl2, R.id.title2, R.id.date_2, R.id.num2},
                {R.id.rl3, R.id.title3, R.id.date_3, R.id.num3}, {R.id.rl4, R.id.title4, R.id.date_4, R.id.num4}};
        for (int[] row : rows) {
            if (root.findViewById(row[0]).getVisibility() == View.VISIBLE) {
                boolean unread = root.findViewById(row[3]).getVisibility() == View.VISIBLE;
                System.out.println("  " + text(root, row[1]) + "  " + text(root, row[2]) + (unread ? "  未读 " + text(root, row[3]) : ""));
            }
        }
        System.out.println("底部: " + text(root, R.id.tv_tab_message) + " | " + text(root, R.id.tv_tab_business));
        click(main, R.id.iv_head_right);
        // The latest dialog shown is taken to be the AlertDialog with a list that the click above
        // opened.
        ListView entries = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
        StringBuilder more = new StringBuilder("右上角: ");
        for (int i = 0; i < entries.getCount(); i++) {
            // The separator goes between entries only, so three entries print as a、b、c.
            more.append(entries.getItemAtPosition(i)).append(i + 1 < entries.getCount() ? "、" : "");
        }
        System.out.println(more);
    }
}
