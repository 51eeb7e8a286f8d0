/*
 * Hosts five tab pages in a TabGroupView and, as the StatusListener, shows the title that matches
 * each page change. onCreate turns image mode on, clears download tasks, posts an update check,
 * builds the pages and turns on push messages when that setting is on. onDestroy starts the image
 * cache cleaner and turns image mode off again. Back exits only on a second press within two
 * seconds. Resume and stop are forwarded to the current page only.
 */
package com.weltetia.app.appstore.phone.act;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Toast;

import com.jd.app.lib.cloudmsg.CloudMsgActivity;
import com.jd.app.lib.cloudmsg.CloudMsgManager;
import com.weltetia.app.appstore.phone.LeApplication;
import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.download.DownloadManager;
import com.weltetia.app.appstore.phone.imagecache.ImageCacheCleaner;
import com.weltetia.app.appstore.phone.support.AppSettings;
import com.weltetia.app.appstore.phone.view.BaseView;
import com.weltetia.app.appstore.phone.view.CategoryView;
import com.weltetia.app.appstore.phone.view.ManageView;
import com.weltetia.app.appstore.phone.view.RankingView;
import com.weltetia.app.appstore.phone.view.RecommendView;
import com.weltetia.app.appstore.phone.view.ThemeView;
import com.weltetia.app.appstore.phone.widget.StatusListener;
import com.weltetia.app.appstore.phone.widget.TabGroupView;

import java.util.Vector;

/**
 * 应用首页 有5个标签
 */
public class MainActivity extends AbsBaseActivity implements StatusListener {

	/**
	 * backPressed and lastBackTime together track the first press of the double-press exit.
	 */
	private boolean backPressed = false;
	private long lastBackTime = 0;

	private String[] titles;

	protected TabGroupView tabGroup;

	@Override
	public final void onStatus(int pageFlag) {
		// pageFlag indexes titles, so the page order must match the order of main_pages_title.
		showMessage(titles[pageFlag]);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Image mode is turned on before super.onCreate runs and turned off again in onDestroy.
		LeApplication.setImageMode(true); 
		super.onCreate(savedInstanceState);

		titles = getResources().getStringArray(R.array.main_pages_title);

		DownloadManager.getInstance(getApplicationContext()).clearTasks();

		postOnUiThread(new MainUpdateCheckRunnable(this));

		Vector<BaseView> pageList = new Vector<BaseView>();

		setContentView(R.layout.main_layout);

		ViewGroup pages = (ViewGroup) findViewById(R.id.main_pager);

		BaseView recommendView = new RecommendView(this, pages);

		BaseView rankingView = new RankingView(this, pages);

		BaseView categoryView = new CategoryView(this, pages);

		BaseView specialView = new ThemeView(this, pages);

		BaseView manageView = new ManageView(this, pages);

		// The order of adding sets the tab indexes: 0 recommend, 1 ranking, 2 category, 3 theme, 4
		// manage.
		pageList.add(recommendView); 
		pageList.add(rankingView); 
		pageList.add(categoryView); 
		pageList.add(specialView); 
		pageList.add(manageView); // 用户管理

		tabGroup = (TabGroupView) findViewById(R.id.tab_widget);

		tabGroup.setPageList(pageList);
		tabGroup.setOnPageChangeListener(this);

		tabGroup.setSelected(0);

		if (AppSettings.isMsgPush(this)) { // 推送设置
			CloudMsgManager.setMsgActivityClass(this, CloudMsgActivity.class);
			System.out.println("start push");
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		new ImageCacheCleaner(getApplicationContext()).start();
		LeApplication.setImageMode(false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (backPressed
					&& System.currentTimeMillis() - lastBackTime < 2000L) {
				finish();
				// Cleanup runs on a new thread after finish has been requested.
				new Thread(new MainCleanupRunnable(this)).start();
			} else { 
				backPressed = true;
				lastBackTime = System.currentTimeMillis();
				Toast toast = Toast.makeText(this, "再按一次退出程序",
						Toast.LENGTH_SHORT);
				toast.show();
			}
			// Back is always consumed here and never reaches super.
			return true;
		}
		// Other keys go on to the default handling (volume, menu and the like).
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Depends on tabGroup having been set in onCreate. Only the visible page receives the
		// call.
		tabGroup.getCurrentPage().onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		tabGroup.getCurrentPage().onStop();
	}

}
