/*
 * Fills a RecyclerView with app icons from one of two sources: a FrontApps.App list when mList is
 * non-null, otherwise offline file names mapped to bundled drawables. getItemCount and
 * onBindViewHolder branch on the same null test, so that one choice decides which list is counted
 * and indexed. Each icon click goes to the MoreAppSelect listener with the active list, the
 * package name when online, and the bound position.
 */
package com.torberel.infrared.cameradetector.moreapps;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.torberel.infrared.cameradetector.FrontApps;
import com.torberel.infrared.cameradetector.MoreAppSelect;
import com.torberel.infrared.cameradetector.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

class MoreAppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public MoreAppSelect getmListner() {
        return mListner;
    }

    private final Context mContext;
    private final List<FrontApps.App> mList;
    private final MoreAppSelect mListner;
    /**
     * Read only when mList is null; each entry is a file name whose part before the last dot names
     * a drawable resource.
     */
    private final ArrayList<String> mOfflineList;

    private Animation zoomin;

    public MoreAppsAdapter(Context context, List<FrontApps.App> list, ArrayList<String>  offlineList, MoreAppSelect listener) {
        mContext = context;
        mList = list;
        mListner = listener;
        mOfflineList = offlineList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.more_apps_item, parent, false);
        return new MoreAppsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof MoreAppsViewHolder) {
            try {


                // A new zoom-in animation is loaded on every bind and attached to the icon, and
                // the field keeps only the latest one.
                zoomin = AnimationUtils.loadAnimation(mContext, R.anim.zoomin);
                ((MoreAppsViewHolder) viewHolder).mAppview.setAnimation(zoomin);
                if(mList!=null){
                    // Both Picasso caches are bypassed, so every bind downloads appimage again and
                    // scales it to 120 by 120 pixels.
                    Picasso.with(mContext).load(mList.get(position).appimage)
                            .networkPolicy(NetworkPolicy.NO_CACHE)
                            .memoryPolicy(MemoryPolicy.NO_CACHE)
                            .resize(120, 120)
                            .into(((MoreAppsViewHolder) viewHolder).mAppview);

                    ((MoreAppsViewHolder) viewHolder).mAppview.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                        // position is captured at bind time; the listener gets the
                                        // whole online list and the package at that index, with
                                        // the offline list as null.
                                        getmListner().setOnAppClickListner(mList, null, mList.get(position).apppackage, position);
                                }
                            });
                }else{

                    // Offline mode: load the bundled drawable named after the file (without extension)
                    String photoPath = mOfflineList.get(position);
                    String photoName=null;
                    // Only the last dot is cut, so "scanner.png" becomes "scanner" and "a.b.png"
                    // becomes "a.b"; a name with no dot is used whole.
                    if(photoPath.contains(".")) {
                        photoName = photoPath.substring(0, photoPath.lastIndexOf('.'));
                    }
                    else {
                        photoName=photoPath;
                    }

                    String resourceName = "@drawable/"+photoName;
                    // getIdentifier looks up the drawable by name in this app's package and
                    // returns 0 when none matches; the getDrawable call that follows then throws,
                    // the catch below absorbs it, and the icon stays unset.
                    int imageResource = mContext.getResources().getIdentifier(resourceName, null, mContext.getPackageName());
                    Drawable app = mContext.getResources().getDrawable(imageResource);
                    ((MoreAppsViewHolder) viewHolder).mAppview.setImageDrawable(app);

                    ((MoreAppsViewHolder) viewHolder).mAppview.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Offline clicks pass only the offline list and the position,
                                    // with the online list and package as null.
                                    getmListner().setOnAppClickListner(null, mOfflineList, null, position);

                                }
                            });

                }


            } catch (Exception e) {

            }
        }
    }

    @Override
    public int getItemCount() {
        // This is the same null test as in onBindViewHolder, so the count always comes from the
        // list that binding indexes.
        if(mList!=null)
            return mList.size();
        else
            return mOfflineList.size();
    }

    private class MoreAppsViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mAppview;

        public MoreAppsViewHolder(View itemView) {
            super(itemView);
            mAppview = itemView.findViewById(R.id.app1);
        }
    }
}
