/*
 * Draws contact rows with name and face, and handles taps on each row's phone and chat icons. View
 * type 1 matches what ContactBaseAdapter.getItemType returns for ContactNode. The taps arrive here
 * only because ContactBaseAdapter registers iv_phone and iv_chat as child-click ids.
 */
package net.nordazo.kindergarten.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kongzue.dialog.v3.MessageDialog;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.activity.ChatActivity;
import net.nordazo.kindergarten.model.ContactNode;
import net.nordazo.kindergarten.widget.CircleImageView;

import org.jetbrains.annotations.NotNull;

public class ContactProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_contact;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, BaseNode data) {
        ContactNode entity = (ContactNode) data;
        helper.setText(R.id.tv_name, entity.getUserName());
        Glide.with(getContext()).load(entity.getFace()).error(R.mipmap.default_header).placeholder(R.mipmap.default_header).into((CircleImageView) helper.getView(R.id.iv_header));
    }

    @Override
    public void onChildClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
        super.onChildClick(helper, view, data, position);
        ContactNode entity = (ContactNode) data;
        if (view.getId() == R.id.iv_phone) {
            // A phone tap first shows a confirm dialog ("确定拨打？", confirm dialing?) with the number
            // appended. Only OK builds the ACTION_DIAL intent with a "tel:" URI, which opens the
            // dialer pre-filled rather than placing the call. The cast needs the provider's
            // context to be an AppCompatActivity.
            MessageDialog.show((AppCompatActivity) context, "提示", "确定拨打？" + entity.getTel()).setOnOkButtonClickListener((baseDialog, v) -> {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + entity.getTel()));
                context.startActivity(intent);
                return false;
            });
        } else if (view.getId() == R.id.iv_chat) {
            // A chat tap opens ChatActivity right away with no dialog. It passes the contact's
            // user id under "mbUser" and a fixed dataType of 2.
            Intent intent = new Intent(context, ChatActivity.class);
            intent.putExtra("mbUser", entity.getUserId());
            intent.putExtra("dataType", 2);
            context.startActivity(intent);
        }
    }
}
