/*
 * Shows date headers and student rows as one flat node list, picking DateProvider or
 * StudentProvider for a row by its node class and registering name and status as clickable child
 * views.
 */
package net.nordazo.kindergarten.adapter;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.model.DateNode;
import net.nordazo.kindergarten.model.StudentNode;

import org.jetbrains.annotations.NotNull;

/**
 * Class attendance: student rows grouped under date headers.
 */
public class TeacherBaseAdapter extends BaseNodeAdapter {
    public TeacherBaseAdapter() {
        super();
        addNodeProvider(new DateProvider());

        StudentProvider studentProvider = new StudentProvider();
        // A tap on the student's name or status opens the student's attendance result.
        studentProvider.addChildClickViewIds(R.id.tv_name, R.id.tv_status);
        addNodeProvider(studentProvider);
    }

    @Override
    protected int getItemType(@NotNull List<? extends BaseNode> data, int position) {
        BaseNode baseNode = data.get(position);
        if (baseNode instanceof DateNode) {
            // DateNode gives type 0 and StudentNode gives 1, which must match the providers' item
            // types; any other node class gets -1.
            return 0;
        } else if (baseNode instanceof StudentNode) {
            return 1;
        }
        return -1;
    }
}
