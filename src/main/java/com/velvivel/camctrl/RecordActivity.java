/*
 * Shows a camera's records in a list and lets the user delete a chosen subset. onCreate reads the
 * camera from the launching intent, loads its records through CmdAndRecordDataManager and binds
 * them to a RecordAdapter. The delete button is a two-step toggle tracked by checkVisible: the
 * first press turns on per-row check boxes and the select-all button, and the second collects the
 * ticked positions and asks for confirmation before deleting. The adapter's public mChecked list
 * is the selection state that both the delete and select-all handlers rebuild and read.
 */
package com.velvivel.camctrl;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velvivel.camctrl.common.CustomDialog;
import com.velvivel.camctrl.dataclass.CameraClass;
import com.velvivel.camctrl.dataclass.CmdAndRecordDataManager;
import com.velvivel.camctrl.dataclass.RecordClass;
import com.velvivel.camctrl.view_adapter.RecordAdapter;

import java.util.ArrayList;
import java.util.List;

public class RecordActivity extends Activity{
    
	/**
	 * Row positions ticked at the second delete press; the confirm Runnable passes this same
	 * field, not a copy, to delRecord.
	 */
	private List<Integer> listItemID = new ArrayList<Integer>();	
	private List<RecordClass> recordList;
	private RecordAdapter adapter;
	private ListView listView;
	private TextView txtview_title;
    private CameraClass camera;
    private CmdAndRecordDataManager recordManager;
    /**
     * True while check boxes are shown, which makes the next delete press mean "delete selected"
     * instead of "enter selection mode".
     */
    private boolean checkVisible = false;
    private ImageButton selectAllBtn;
    /**
     * Direction of the next select-all press: false means that press ticks every row, true means
     * it clears them all.
     */
    private boolean isSelectAll = false ;


    protected void onCreate(Bundle savedInstanceState) {	
    	super.onCreate(savedInstanceState);
    	 requestWindowFeature(Window.FEATURE_NO_TITLE);
    	 setContentView(R.layout.record_list_view);
    	
    	 listView = (ListView)findViewById(R.id.tail_record_list);
    	 txtview_title =(TextView)findViewById(R.id.txtviewtitle);
    	 txtview_title.setText(R.string.Record);
    	 selectAllBtn = (ImageButton) findViewById(R.id.functionBtn);
         // 接受傳過來的camera資料
         camera = getIntent().getParcelableExtra("cameraClass");
         recordManager = new CmdAndRecordDataManager(this,camera);
         recordList= recordManager.getRecordList(camera);   
    
         ImageView backImg = (ImageView)findViewById(R.id.returnback);         
         backImg.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                            // 結束
                	        onBackPressed();
                 }
         });

         setAdapter(recordList);
         // Passing the row count as the position moves the list to its last rows when the screen
         // opens.
         listView.setSelection(listView.getCount());
         
         // 刪除檔案
         final ImageButton btn_del = (ImageButton) findViewById(R.id.rec_del);
         btn_del.setOnClickListener(new View.OnClickListener() {             
              public void onClick(View v) {
                  // With no rows there is nothing to tick, so selection mode is never entered.
                  if(adapter.isEmpty()){
                      Toast.makeText(RecordActivity.this,R.string.IsEmpty, Toast.LENGTH_SHORT).show();
                      return;
                  }

            	  // 若沒有開啟checkBox開啟
            	  if(checkVisible == false){                	   
            		    adapter.visible = true;                          //顯示adapter Checkbox                            
                		adapter.mChecked.clear();                        //清空子項目集合 
                		// mChecked is rebuilt with one false per record so its indices line up
                		// with list positions, e.g. 4 records give [false, false, false, false].
                		for (int i = 0; i < recordList.size(); i++) {    // 集合子項目Checkbox後綁定

    						adapter.mChecked.add(false);  
    					}   
                		btn_del.setBackgroundResource(R.drawable.ok);    //換showCheckBox成ok鈕就代表後續點選就直接刪除
                		checkVisible = true;                             //開啟checkBox顯示可以點選  
                		isSelectAll = false;                             // every tick starts cleared
                		selectAllBtn.setVisibility(View.VISIBLE);          
                		adapter.notifyDataSetChanged();                  //adapter更新
            	  }
            	  // 要刪除檔案
            	  else{
            		  // Cleared first because a cancelled confirmation leaves the previous
            		  // positions in the list.
            		  listItemID.clear();
              		
                      //遍歷checkbox .搜索有沒有勾選
                      for(int i = 0; i < adapter.mChecked.size(); i++){
    						if(adapter.mChecked.get(i) == true){
    							listItemID.add(i);
    						}
    				  }
                 
    				  // An empty selection only shows a toast and stays in selection mode, so the
    				  // user can still tick rows and press again.
    				  if(listItemID.size()>0) {
    					  //選定多個提示再刪除                        
                          String title = getResources().getString(R.string.DelConfirm);

                          //刪除檔案
                          Runnable run = new Runnable(){    
                              @Override
                              public void run(){                                              
                                  // delRecord receives the live list before the next line clears
                                  // it, so these two steps cannot swap order.
                                  recordManager.delRecord(camera,listItemID);       //刪除勾選的紀錄                                            
                                  listItemID.clear();                               //清除顯示的集合
                                  // Leaves selection mode and restores the delete icon and the
                                  // hidden select-all button to their state before the first
                                  // press.
                                  adapter.visible = false;                          //顯示為false
                                  checkVisible = false;                             //關閉checkBox顯示
                                  btn_del.setBackgroundResource(R.drawable.camer_del);  //換ok成刪除鈕(換圖)
                                  selectAllBtn.setVisibility(View.INVISIBLE);
                                  adapter.notifyDataSetChanged();                   //adapter更新
                              }
                          }; 
                                                   
                          //顯示dialog
                    	  CustomDialog.getCustomConfirmDialog(RecordActivity.this,title,String.valueOf(listItemID.size()),null,run);
       
                      
                      }
    				  else {                                                                           //沒有選擇(點選)任何檔案，左後還是按ok(刪除)鈕的話，一樣會走到else判斷式
    					  Toast.makeText(RecordActivity.this,R.string.Unselected, Toast.LENGTH_SHORT).show();
    				  }    				
            	  }
              }       
        });
         selectAllBtn.setOnClickListener(new View.OnClickListener() {             
             public void onClick(View v) {    
                 // Rebuilds mChecked from scratch, sized by adapter.getCount(), with every entry
                 // the same value, then flips isSelectAll; with isSelectAll false a press ticks
                 // all rows and the next press clears them.
                 adapter.mChecked.clear();
                 int count = adapter.getCount();
                 if(isSelectAll){
                   isSelectAll = false;
                   for (int i = 0; i < count; i++) {                        
                      adapter.mChecked.add(false);
                   }
                 }else{
                   isSelectAll = true;
                   for (int i = 0; i < count; i++) {                       
                      adapter.mChecked.add(true);
                   }
                 }
                 adapter.notifyDataSetChanged();
             }       
       });        
       
   }
    // 設定列表adapter
    private void setAdapter(List<RecordClass> mList){      
    	// A new adapter replaces any earlier one; the click handlers read the adapter field, so
    	// they act on whichever adapter was set last.
    	adapter = new RecordAdapter(this,mList);
    	listView.setAdapter(adapter);
    	adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
       // Both the system back key and the back image end up here and simply close the activity.
       finish();
    }

}
