/*
 * Shows the user-installed applications other than this app in a checkable RecyclerView.
 * onCreateView inflates the selection layout, calls refreshList to fill appList and drawables from
 * the PackageManager, and gives both to a new APAdapter. refreshList calls getActivity(), so it
 * relies on the fragment being attached, which holds while onCreateView runs. The show button
 * walks the adapter's models and shows a fixed toast for each ticked one.
 */
package fragments;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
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
import android.widget.Toast;

import com.dorsavel.appmanager.APAdapter;
import com.dorsavel.appmanager.R;

import data_models.APModel;

import java.util.ArrayList;
import java.util.List;

public class APHide extends Fragment {
    private Toolbar toolbar;
    private Button btnSelection;
    /**
     * Rebuilt from scratch by each refreshList call; it holds only non-system packages other than
     * this app, all starting unselected.
     */
    private List<APModel> appList;

    private RecyclerView mRecyclerView;

    private RecyclerView.Adapter mAdapter;

    private RecyclerView.LayoutManager mLayoutManager;

    PackageManager pm;

    List<ApplicationInfo> packages;

    List<Drawable> drawables;

    List<String> appName;

    public APHide(){}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.ap_activity_selected,container, false);

        btnSelection = (Button) view.findViewById(R.id.btnShow);

        // Must run before the adapter below is created, since the adapter receives appList and
        // drawables.
        refreshList();


        mRecyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);

        mRecyclerView.setHasFixedSize(true);

        // Lays rows out as a vertical list, using the hosting activity as context.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));


        mAdapter = new APAdapter(appList,drawables);
        mRecyclerView.setAdapter(mAdapter);


        btnSelection.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View v) {
                String data = "";
                // Selection comes from the model list the adapter returns, with one isSelected
                // flag per row entry.
                List<APModel> listedApps = ((APAdapter) mAdapter)
                        .getAppList();

                ArrayList<String> strings = new ArrayList<String>();

                for (int i = 0; i < listedApps.size(); i++) {
                    APModel singleApp = listedApps.get(i);
                    if (singleApp.isSelected() == true) {
                        strings.add(singleApp.getName());

                        data = data + "\n"
                                + singleApp.getName();
                        // This sits inside the loop, so ticking three apps queues three identical
                        // toasts one after another, and ticking none shows nothing.
                        Toast.makeText(getActivity(), "Your device not supported...", Toast.LENGTH_SHORT).show();

                    }}
                }



        });
        return view;
    }

    private void refreshList() {
        appList = new ArrayList<APModel>();
        appName = new ArrayList<String>();
        pm = getActivity().getPackageManager();

        drawables=new ArrayList<Drawable>();

        //get a list of installed apps.
        packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);


        // A package is kept only when its flags AND FLAG_SYSTEM is zero; any package with that bit
        // set gives a non-zero result and is skipped.
        for (ApplicationInfo packageInfo : packages) {
            if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                // Holds this app's own package name, fetched again for every kept package and
                // compared without regard to case.
                String PACKAGE_NAME = getActivity().getPackageName();

                // Skip this app itself
                if (!PACKAGE_NAME.equalsIgnoreCase(packageInfo.packageName)) {

                    // For Loading Names of apps
                    String applicationName = packageInfo != null ? (String) pm.getApplicationLabel(packageInfo) : "(unknown)";

                    // The model entry is added before the icon lookup, so a failed lookup leaves
                    // appList one longer than drawables.
                    APModel app = new APModel(packageInfo.packageName, applicationName, false);
                    appList.add(app);

                    //get drawables

                    Drawable icon;
                    // A NameNotFoundException only prints its stack trace; the entry stays in
                    // appList.
                    try {
                        icon = getActivity().getPackageManager().getApplicationIcon(packageInfo.packageName);
                        drawables.add(icon);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                    // These use the activity's log tag, so filtering logcat by that tag shows this
                    // fragment's output too.
                    Log.d("APMainActivity", "Installed package :" + packageInfo.packageName);
                    Log.d("APMainActivity", "Source dir : " + packageInfo.sourceDir);
                    Log.d("APMainActivity", "Launch Activity :" + pm.getLaunchIntentForPackage(packageInfo.packageName));

                }
            }
        }
    }

}
