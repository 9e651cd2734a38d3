/*
 * Supplies the student rows of a node tree, shown with view type 1 and the adapter_teacher_result
 * layout. Each row shows the student's name and attendance status. A click on a child view opens
 * AttendanceResultActivity for that student and date.
 */
package net.nordazo.kindergarten.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.activity.AttendanceResultActivity;
import net.nordazo.kindergarten.model.StudentNode;

import org.jetbrains.annotations.NotNull;

public class StudentProvider extends BaseNodeProvider {
    @Override
    public void convert(@NotNull BaseViewHolder helper, BaseNode data) {
        // The cast assumes every node given to this provider is a StudentNode. Any other BaseNode
        // with view type 1 would throw ClassCastException here and in onChildClick.
        StudentNode node = (StudentNode) data;
        helper.setText(R.id.tv_name, node.getStuName())
                .setText(R.id.tv_status, node.getStatusStr());

        // Null or any text other than "正常" is drawn red, and only "正常" is black.
        if ("正常".equals(node.getStatusStr())){
            helper.setTextColorRes(R.id.tv_status, R.color.text_black);
        } else {
            helper.setTextColorRes(R.id.tv_status, R.color.text_red);
        }
    }

    @Override
    public void onChildClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
        // The super call runs first, then the student id, date and name are passed as the extras
        // "id", "date" and "name". The opened activity reads them under those keys.
        super.onChildClick(helper, view, data, position);
        StudentNode node = (StudentNode) data;
        Intent intent = new Intent(context, AttendanceResultActivity.class);
        intent.putExtra("id", node.getStuId());
        intent.putExtra("date", node.getDate());
        intent.putExtra("name", node.getStuName());
        context.startActivity(intent);
    }

    @Override
    public int getItemViewType() {
        // This type has to match the one the node adapter gives StudentNode items, or they will
        // not be routed to this provider.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_teacher_result;
    }
}
