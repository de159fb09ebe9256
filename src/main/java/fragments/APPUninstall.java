/*
 * Lists user-installed applications other than this app with checkboxes and opens the system
 * uninstall screen for each ticked one. onCreateView fills appList and drawables through
 * refreshList and binds them to an APAdapter. The button handler sends one ACTION_DELETE intent
 * per selected model, then calls refreshList again and installs a fresh adapter. It inflates the
 * same layout as the main activity, so the button and list ids match there.
 */
package fragments;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dorsavel.appmanager.APAdapter;
import com.dorsavel.appmanager.R;
import com.google.android.gms.ads.AdView;

import data_models.APModel;

import java.util.ArrayList;
import java.util.List;

public class APPUninstall extends Fragment {

    private Toolbar toolbar;
    private Button btnSelection;
    /**
     * Replaced by a new list on every refreshList call, including the one made after each button
     * press.
     */
    private List<APModel> appList;

    private RecyclerView mRecyclerView;

    private RecyclerView.Adapter mAdapter;

    private RecyclerView.LayoutManager mLayoutManager;

    PackageManager pm;

    List<ApplicationInfo> packages;

    List<Drawable> drawables;

    List<String> appName;

    private AdView mAdView;

    public APPUninstall(){}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.ap_activity_main,container, false);

        btnSelection = (Button) view.findViewById(R.id.btnShow);
        // Has to run before the adapter is created, since the adapter is handed the lists this
        // fills.
        refreshList();


        mRecyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);

        // Allowed because the list contents change only by swapping in a whole new adapter.
        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mAdapter = new APAdapter(appList,drawables);
        mRecyclerView.setAdapter(mAdapter);


        btnSelection.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View v) {
                String data = "";
                // Selection is read from the model list the current adapter returns; after a press
                // this is the freshly created adapter's list.
                List<APModel> listedApps = ((APAdapter) mAdapter)
                        .getAppList();

                ArrayList<String> strings = new ArrayList<String>();

                for (int i = 0; i < listedApps.size(); i++) {
                    APModel singleApp = listedApps.get(i);
                    if (singleApp.isSelected() == true) {
                        strings.add(singleApp.getName());

                        data = data + "\n"
                                + singleApp.getName();

                        // The URI has the form package: followed by whatever getName returns for
                        // the model; ACTION_DELETE with such a URI asks the system to show its
                        // uninstall prompt for that package.
                        Uri packageURI = Uri.parse("package:"+singleApp.getName());
                        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
                        // Called once per ticked model, so ticking two apps starts two uninstall
                        // prompts from this one loop.
                        startActivity(uninstallIntent);

                    }}

                // startActivity returns without waiting for the user, so this rebuild runs before
                // any uninstall is confirmed. The new lists go to a new adapter, which clears the
                // ticks.
                refreshList();
                mAdapter = new APAdapter(appList,drawables);
                mRecyclerView.setAdapter(mAdapter);

            }



        });
        return view;
    }

    /**
     * Builds all lists anew from a fresh package query, so a package uninstalled before the call
     * no longer appears; the earlier lists are dropped.
     */
    private void refreshList() {
        appList = new ArrayList<APModel>();
        appName = new ArrayList<String>();
        pm = getActivity().getPackageManager();

        drawables=new ArrayList<Drawable>();

        //get a list of installed apps.
        packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);


        for (ApplicationInfo packageInfo : packages) {

            // Keeps a package only when its flags AND FLAG_SYSTEM is zero; a set system bit gives
            // a non-zero result and the package is left out.
            if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {

                String PACKAGE_NAME = getActivity().getPackageName();

                // Skip this app itself
                if (!PACKAGE_NAME.equalsIgnoreCase(packageInfo.packageName)) {

                // For Loading Names of apps
                String applicationName = packageInfo != null ? (String) pm.getApplicationLabel(packageInfo) : "(unknown)";

                // Added before its icon is fetched, so a failed icon lookup leaves appList
                // longer than drawables.
                APModel app = new APModel(packageInfo.packageName, applicationName, false);
                appList.add(app);

                //get drawables

                Drawable icon;
                try {
                    icon = getActivity().getPackageManager().getApplicationIcon(packageInfo.packageName);
                    drawables.add(icon);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // Uses the activity's log tag, so filtering logcat by it also shows these lines.
                Log.d("APMainActivity", "Installed package :" + packageInfo.packageName);
                Log.d("APMainActivity", "Source dir : " + packageInfo.sourceDir);
                Log.d("APMainActivity", "Launch Activity :" + pm.getLaunchIntentForPackage(packageInfo.packageName));

            }
        }}}


}
