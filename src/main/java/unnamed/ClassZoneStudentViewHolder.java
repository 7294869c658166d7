/*
 * Holder for one student cell in a class zone grid. It keeps the icon ImageView and the name
 * TextView together with the adapter that owns the cell.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.adapter.ClassZoneStudentGridAdapter;

public class ClassZoneStudentViewHolder {
    private ClassZoneStudentViewHolder(ClassZoneStudentGridAdapter adapter) {
        this.adapter = adapter;
    }

    // The second parameter is not used.
    public ClassZoneStudentViewHolder(ClassZoneStudentGridAdapter adapter, ClassZoneStudentViewHolder ignored) {
        // Only the adapter is set by delegation. The icon and name fields stay null until the
        // caller assigns them.
        this(adapter);
    }

    public ImageView iconView;
    public TextView nameView;

    final ClassZoneStudentGridAdapter adapter;
}
