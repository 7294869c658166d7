/*
 * Shows a string array as a clickable list in a dialog that is 55% of the screen width.
 * setDatalist must run before the first show(), because onCreate builds the adapter and attaches
 * the item listener from the stored fields once. Later calls change only the fields, not the list
 * on screen.
 */
package com.cloud.classroom.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.cloud.classroom.adapter.CommonListDialogAdapter;

public class CommonListDialog extends AlertDialog {
    private Context context = null; 
    
    /**
     * 列表
     */
    private ListView listView = null;
    
    /**
     * 适配器
     */
    private CommonListDialogAdapter adapter = null;
    
    /**
     * 列表项目点击监听
     */
    private OnItemClickListener itemClickListener = null;
    
    /**
     * 数据列表
     */
    private String[] datalist = null;
    

    public CommonListDialog(Context context) {
        super(context);
        this.context = context;
    }

    public CommonListDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903148);
        
         // The list comes from the layout set on the line above, so this lookup depends on that
         // order.
         listView = (ListView) findViewById(2131362210);
         // If setDatalist was never called, the adapter receives null.
         adapter = new CommonListDialogAdapter(context, datalist);
         listView.setAdapter(adapter);
         
         // Item clicks go straight to the caller's listener; nothing here closes the dialog.
         listView.setOnItemClickListener(itemClickListener);
        
        setDialogAttributes();
    }
    
    public void setDatalist(String[] datalist,OnItemClickListener itemClickListener) {
        this.datalist = datalist;
        this.itemClickListener = itemClickListener;
    }

    /**
     * The width is the screen width × 0.55, truncated. For example, 720 px gives 396 px. The
     * window is centred.
     */
    public void setDialogAttributes() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        DisplayMetrics metrics = new DisplayMetrics();
        attributes.width = (int) (1.0f * context.getResources()
                .getDisplayMetrics().widthPixels * 0.55);
        window.setAttributes(attributes);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void show() {
        super.show();
    }

}
