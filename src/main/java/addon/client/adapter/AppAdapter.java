/*
 * List adapter that shows one row per app with its icon, label and a check box; a box is checked
 * exactly when the app's package is not in the white set. The white set is the caller's own
 * instance, kept by reference. Toggling a box adds or removes the package in it, and
 * getSelectedApps and getWhiteSet read that same set, so the owning activity sees every change.
 */
package addon.client.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mobi.rentanix.browserfaster.R;

public class AppAdapter extends BaseAdapter {

    private Context mContext;
    private List<ApplicationInfo> mAppList;
    private PackageManager mPackageManager;
    private Set<String> mWhiteSet = new HashSet<String>();

    public AppAdapter(Context aContext, List<ApplicationInfo> aList, Set<String> aWhiteList) {
        mContext = aContext;
        mAppList = aList;
        mPackageManager = aContext.getPackageManager();
        mWhiteSet = aWhiteList;
    }

    @Override
    public int getCount() {
        return mAppList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public ApplicationInfo getItem(int position) {

        return mAppList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ApplicationInfo info = getItem(position);
        final String pname = info.packageName;

        Context context = mContext;
        // A fresh row is inflated on every call and convertView is not reused, so each row has
        // exactly one listener, bound to its own package.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_app, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.image_icon);
        imageView.setImageDrawable(info.loadIcon(mPackageManager));

        TextView textView = (TextView) view.findViewById(R.id.text_name);
        textView.setText(info.loadLabel(mPackageManager));

        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox_selected);
        // The state is set before the listener is attached, so this initial setChecked does not
        // touch the white set.
        checkBox.setChecked(!mWhiteSet.contains(pname));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Checked removes the package from the white set and unchecked adds it; the
                // contains checks make repeated events harmless.
                if (isChecked) {
                    if (mWhiteSet.contains(pname)) {
                        mWhiteSet.remove(pname);
                    }
                } else {
                    if (!mWhiteSet.contains(pname)) {
                        mWhiteSet.add(pname);
                    }
                }
                // Redraws all rows from the updated set.
                notifyDataSetChanged();
            }
        });

        return view;

    }

    /**
     * Keeps the order of mAppList; with an empty white set every listed app is returned.
     */
    public List<ApplicationInfo> getSelectedApps() {
        List<ApplicationInfo> selectedApps = new ArrayList<ApplicationInfo>();
        for (ApplicationInfo info : mAppList) {
            if (!mWhiteSet.contains(info.packageName)) {
                selectedApps.add(info);
            }
        }

        return selectedApps;
    }

    public Set<String> getWhiteSet() {
        return mWhiteSet;
    }

    /**
     * After clearing, every row redraws checked, so all apps become selected.
     */
    public void clearWhiteList() {
        mWhiteSet.clear();
        notifyDataSetChanged();
    }

}
