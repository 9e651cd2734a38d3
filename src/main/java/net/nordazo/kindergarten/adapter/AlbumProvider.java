/*
 * Renders an album group node as a title above a three-column photo grid, with tap behaviour
 * chosen by the modify value given at construction. In mode 2 a tap toggles that photo's selected
 * flag in place. In mode 1 a tap posts the photo's path on the default EventBus. In any other mode
 * a tap opens a full-screen portrait image browser over all of the group's photos. In every mode
 * the grid adapter is backed by the node's own path list.
 */
package net.nordazo.kindergarten.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.maning.imagebrowserlibrary.MNImageBrowser;
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;

import java.util.ArrayList;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.model.AlbumNode;
import net.nordazo.kindergarten.model.SelectAlbum;
import net.nordazo.kindergarten.utils.GlideEngine;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class AlbumProvider extends BaseNodeProvider {
    /**
     * Mode is fixed for the provider's lifetime; only 1 and 2 get special handling, and every
     * other value means browse.
     */
    private int modify;

    AlbumProvider(int modify) {
        this.modify = modify;
    }

    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.provider_album;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, BaseNode data) {
        AlbumNode root = (AlbumNode) data;
        helper.setText(R.id.tv_teacher, root.getTitle());
        RecyclerView recyclerView = helper.getView(R.id.rv_list);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        if (modify == 2) {
            // The adapter wraps root.getPath() itself, so toggled flags live on the node's items
            // and survive rebinding.
            SelectPhotoAdapter selectPhotoAdapter = new SelectPhotoAdapter(R.layout.adapter_select_photo, root.getPath());
            recyclerView.setAdapter(selectPhotoAdapter);
            selectPhotoAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (root.getPath().get(position).isSelected()) {
                    root.getPath().get(position).setSelected(false);
                } else {
                    root.getPath().get(position).setSelected(true);
                }
                // Redraws the whole grid so the toggled photo shows its new state.
                selectPhotoAdapter.notifyDataSetChanged();
            });
        } else {
            AlbumPhotoAdapter albumPhotoAdapter = new AlbumPhotoAdapter(R.layout.adapter_photo, root.getPath());
            recyclerView.setAdapter(albumPhotoAdapter);
            albumPhotoAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (modify == 1) {
                    SelectAlbum selectAlbum = new SelectAlbum();
                    selectAlbum.setPath(root.getPath().get(position).getPic());
                    // Subscribers receive only the tapped photo's picture path.
                    EventBus.getDefault().post(selectAlbum);
                } else {
                    // The URL list follows the node's order, so position indexes the tapped photo:
                    // tapping the third of five photos opens the browser at index 2 of five paths.
                    ArrayList<String> strings = new ArrayList<>();
                    for (int i = 0; i < root.getPath().size(); i++) {
                        strings.add(root.getPath().get(i).getPic());
                    }
                    MNImageBrowser.with(getContext())
                            //当前位置
                            .setCurrentPosition(position)
                            .setImageEngine(new GlideEngine())
                            .setImageList(strings)
                            .setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait)
                            //全屏，开始浏览
                            .show(view);
                }
            });
        }
    }
}
