/*
 * Lists every installed application in a checkable RecyclerView and toasts the names of the ticked
 * ones. onCreate calls refreshList, which queries the PackageManager and fills labels, icons and
 * APModel entries in package order, then passes the models and icons to an APAdapter. The show
 * button reads the models back through the adapter and checks each one's isSelected flag. The two
 * menu items put the hide or uninstall fragment into the content area, with this activity still
 * underneath.
 */
package com.dorsavel.appmanager;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import data_models.APModel;
import fragments.APHide;
import fragments.APPUninstall;

import java.util.ArrayList;
import java.util.List;

public class APMainActivity extends ActionBarActivity {

    private Toolbar toolbar; private Button btnSelection;
    /**
     * Holds one unselected APModel per installed package, built by refreshList. The adapter gets
     * this list, and the click handler reads selection back through getAppList.
     */
    private List<APModel> appList;

    private RecyclerView mRecyclerView;

    private RecyclerView.Adapter mAdapter;

    private RecyclerView.LayoutManager mLayoutManager;

    PackageManager pm;

    List<ApplicationInfo> packages;

    /**
     * Holds icons in package order, but a package whose icon lookup throws adds nothing, so this
     * list can end up shorter than appList.
     */
    List<Drawable> drawables;

    /**
     * Gets exactly one label per package in loop order, so index i matches packages.get(i).
     */
    List<String> appName;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ap_activity_main);
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        btnSelection = (Button) findViewById(R.id.btnShow);
        // Runs before the adapter is created because the adapter is handed the lists this fills.
        refreshList();
        // findViewById gives null when the layout has no toolbar id; then no support action bar is
        // set and the title call is skipped.
        if(toolbar != null)
        {
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(getString(R.string.app_name));
        }

        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);

        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Names come from appList and icons from drawables; both are filled in package-list
        // order by refreshList.
        mAdapter = new APAdapter(appList,drawables);
        mRecyclerView.setAdapter(mAdapter);

        btnSelection.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View v) {
                String data = "";
                // Selection is read from whatever model list the adapter returns, and each entry's
                // isSelected flag decides inclusion.
                List<APModel> listedApps = ((APAdapter) mAdapter)
                        .getAppList();

                ArrayList<String> strings = new ArrayList<String>();



                for (int i = 0; i < listedApps.size(); i++) {
                    APModel singleApp = listedApps.get(i);
                    if (singleApp.isSelected() == true) {
                        strings.add(singleApp.getName());

                        // Each ticked name is prefixed by a newline, so ticking apps A and B gives
                        // a newline, A, a newline, B under the header; with nothing ticked the
                        // toast shows just the header line.
                        data = data + "\n"
                                + singleApp.getName();
                    }

                }

                  Toast.makeText(APMainActivity.this,
                  "Selected Apps: \n" + data, Toast.LENGTH_LONG)
                  .show();

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ap_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment fragment;
        // Only the hide and uninstall ids build a fragment; any other item is passed to the
        // superclass, whose return value is used.
        if (item.getItemId() == R.id.menu_hide) {
            fragment = new APHide();
        } else if (item.getItemId() == R.id.menu_uninstall) {
            fragment = new APPUninstall();
        } else {
            return super.onOptionsItemSelected(item);
        }
        // Puts the fragment into the activity's root content container, replacing any fragment
        // already there, and records the transaction on the back stack so Back undoes it.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment)
                .addToBackStack(null)
                .commit();
        return true;
    }

    private void refreshList() {
        appList = new ArrayList<APModel>();
        appName = new ArrayList<String>();
        pm = getPackageManager();

        drawables=new ArrayList<Drawable>();

        //get a list of installed apps.
        packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);



            // Every package adds one label but at most one icon, which keeps labels aligned with
            // packages while icons may fall behind.
            for (ApplicationInfo packageInfo : packages)
            {
                Drawable icon;
                try {
                    icon = getPackageManager().getApplicationIcon(packageInfo.packageName);
                    drawables.add(icon);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // For Loading Names of apps
                String applicationName = packageInfo != null ? (String) pm.getApplicationLabel(packageInfo) : "(unknown)";

                appName.add(applicationName);
                Log.d("APMainActivity", "Installed package :" + packageInfo.packageName);
                Log.d("APMainActivity", "Source dir : " + packageInfo.sourceDir);
                Log.d("APMainActivity", "Launch Activity :" + pm.getLaunchIntentForPackage(packageInfo.packageName));

            }



        for(int i = 0;i<packages.size();i++)
        {
            System.out.println("aaps installed"+ packages);
        }


        // Pairs each package name with its label by index, which works only because appName has
        // exactly one entry per package.
        for(int i = 0; i<packages.size();i++)
        {


            //store as APModel
            APModel app=new APModel(packages.get(i).packageName,appName.get(i),false);
            appList.add(app);


        }

        }
}
