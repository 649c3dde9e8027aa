/*
 * Keeps a camera's SMS recipient lists (phone numbers and email addresses), persists them through
 * CmdAndRecordDataManager and offers a two-page screen for adding or deleting one entry at a time.
 * The constructor loads the stored lists; getView builds the pager whose Add and Delete buttons
 * validate input into curCmdCode, curCmdOpt and curCmdValue. A confirm dialog then gets a
 * SendSmsRunable, which sends this object through CommandActivity.sendSMS and afterwards calls
 * onConfirmSendBtnClick to update the in-memory list, store it and repaint its page. When
 * MainAcitvity.defaultLanguage is "jp" the phone page is left out and every operation targets
 * email.
 */
package com.velvivel.camctrl.view_commandset_UM685D;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.velvivel.camctrl.CommandActivity;
import com.velvivel.camctrl.MainAcitvity;
import com.velvivel.camctrl.R;
import com.velvivel.camctrl.common.CustomDialog;
import com.velvivel.camctrl.dataclass.CameraClass;
import com.velvivel.camctrl.dataclass.CmdAndRecordDataManager;
import com.velvivel.camctrl.dataclass.CmdSetClass;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Cmd_UM685D_Recipients extends CmdSetClass{
	/**
	 * Operation codes stored in curCmdOpt; its starting value -1 matches neither, so getCmdSetInfo
	 * and getRecordStr then print no Add or Delete word.
	 */
	private int CMDOPT_DEL = 0;
	private int CMDOPT_ADD = 1;

	private List<String> phoneList=null;
	private List<String> emailList=null;
	/**
	 * Separator for stored strings, which also start with it, so split gives an empty first piece,
	 * then the list code, then the entries: "#1400#123#456#" becomes ["", "1400", "123", "456"].
	 */
	private static final String GAP="#";
	private static final String CMDNAME = "Recipients";
	private static final String CMDNAME_PHONE = "Phone";
	private static final String CMDNAME_EMAIL = "Email";
	/**
	 * 140 and 141 tag a single add or delete; 1400 and 1410 are the keys under which the whole
	 * phone and email lists are stored.
	 */
	private static final int CMDCODE_PHONE = 140;
	private static final int CMDCODE_EMAIL = 141;
	private static final int CMDCODE_PHONE_LIST = 1400;
	private static final int CMDCODE_EMAIL_LIST = 1410;

	/**
	 * Current command, changed by tab switches and overwritten by the Add and Delete validation
	 * before anything is sent.
	 */
	private int curCmdCode =CMDCODE_PHONE;
	private String curCmdName=CMDNAME_PHONE;
	private String curCmdValue=null;
	private int curCmdOpt=-1;
	private CmdAndRecordDataManager dataManager;
	
	/**
	 * Lets SendSmsRunable hand this outer object to CommandActivity.sendSMS.
	 */
	private CmdSetClass cmd;
	
	public Cmd_UM685D_Recipients(Context context, CameraClass camera) {
		super(context, camera, CMDCODE_PHONE,context.getString(R.string.Recipients));
		this.cmdType = CMDTYPE_CUSTOM;
		Log.i("mydebug", "-->cmdName="+getCmdName());
		phoneList=new ArrayList<String>();
		
		emailList=new ArrayList<String>();
		
		dataManager=new CmdAndRecordDataManager(context, camera);
		cmd=this;
		// The argument is ignored; this only loads both stored lists so they are ready before any
		// view exists.
		fromCmdSetSequence(null);
	}
	
	@Override
	public String getCmdSetInfo() {
		// Built as an optional localized verb, the localized kind, a colon and newline, then the
		// value; the result is shown as the confirm dialog's message.
		String info="";
		if(curCmdOpt==CMDOPT_DEL){
        	info+= ctx.getString(R.string.Delete) + " ";
        }else if(curCmdOpt==CMDOPT_ADD){
        	info+= ctx.getString(R.string.Add) + " ";
        }
		if(curCmdCode==CMDCODE_PHONE){
			info+= ctx.getString(R.string.RecipientsPhone) + ": \n";
		}else if(curCmdCode==CMDCODE_EMAIL){
			info+= ctx.getString(R.string.RecipientsEmail) + ": \n";
		}
		info+=curCmdValue;
		return info;
	}

	@Override
	public String toCmdSetSequence() {
		// With code 140, option 1 and value "+123" this gives "#140#1#+123#".
		String sequence = GAP+curCmdCode+GAP+curCmdOpt+GAP+curCmdValue+GAP;
		return sequence;
	}

	@Override
	public boolean fromCmdSetSequence(String sequence) {
		// Reads persisted data instead of the argument; when nothing is stored (null) the list
		// keeps its current contents.
		String cmdsetdata_phone = dataManager.getCmdSetData(camera,CMDCODE_PHONE_LIST);
		if(cmdsetdata_phone!=null){
			
			String[] strs=cmdsetdata_phone.split(GAP);
			if(strs!=null){
				int len=strs.length;
				// Stored "#1400#" splits to two pieces, passes this check and clears the list,
				// leaving it empty; the loop starts at 2 to skip the empty piece and the list
				// code.
				if(len>1){
					phoneList.clear();
					for(int i=2;i<len;i++){
						// Empty pieces are dropped so separators next to each other add no blank
						// entry.
						if(strs[i]!=null&&!strs[i].equals("")){
							phoneList.add(strs[i]);
						}
					}
				}
			}
		}
		String cmdsetdata_email = dataManager.getCmdSetData(camera,CMDCODE_EMAIL_LIST);
		if(cmdsetdata_email!=null){
			
			String[] strs=cmdsetdata_email.split(GAP);
			if(strs!=null){
				int len=strs.length;
				if(len>1){
					emailList.clear();
					for(int i=2;i<len;i++){
						if(strs[i]!=null&&!strs[i].equals("")){
							emailList.add(strs[i]);
						}
					}
				}
			}
		}
		
		return true;
	}

	@Override
	public View getView() {
		// Each call builds a new view and reassigns view1, view2, the buttons and the pager
		// fields, so later handlers act on the most recently built view.
		return new RecipientsCmdView(this.ctx);
	}

	private class RecipientsCmdView extends LinearLayout{

		public RecipientsCmdView(final Context context) {
			super(context);
			
			LayoutInflater  li=LayoutInflater.from(context);
			
			li.inflate(R.layout.um685d_command_sublayout_recipients, this);
			
			addbtn=(Button)findViewById(R.id.recipientsadd);
			delbtn=(Button)findViewById(R.id.recipientsdeletee);
		    
			 	view1 = li.inflate(R.layout.um685d_recipients_phone_page, null);
			    view2 = li.inflate(R.layout.um685d_recipients_email_page, null); 
			    views = new ArrayList<View>();
			    // For "jp" the pager holds only the email page, at position 0, which is why
			    // onPageSelected and the button handlers force email instead of trusting the
			    // position.
			    if(MainAcitvity.defaultLanguage.equals("jp")){
			    	view1.setVisibility(View.GONE);
			    }else{
			    	views.add(view1);
			    }
			    views.add(view2);  
			    
			    // Both edit fields and radio groups are bound even when the phone page is hidden,
			    // so the listeners below never see null.
			    phoenedit=(EditText)view1.findViewById(R.id.phoneedit);
			    emailedit=(EditText)view2.findViewById(R.id.emailedit);
			    phonegroup=(RadioGroup)view1.findViewById(R.id.phoneRadioGroup);
				emailgroup=(RadioGroup)view2.findViewById(R.id.emailRadioGroup);
				
			    mTabPager = (ViewPager) findViewById(R.id.recipients_tabpager);    
		        mTab1 = (RadioButton) findViewById(R.id.phonetab);
		        mTab2 = (RadioButton) findViewById(R.id.emailtab);

		        // Pages are the prebuilt views; instantiateItem returns the view itself, so
		        // isViewFromObject can compare by identity.
		        PagerAdapter mPagerAdapter = new PagerAdapter()  
		          {    
		              @Override    
		              public int getCount()  
		              {    
		                  return views.size();    
		              }     
		              @Override    
		              public boolean isViewFromObject(View view, Object object)  
		              {    
		                  return view == object;    
		              }    

		              @Override  
		              public void destroyItem(View container, int position, Object object)  
		              {  
		                  ((ViewPager)container).removeView(views.get(position));    
		              }    
		              @Override    
		              public Object instantiateItem(View container, int position)  
		              {    
		                  ((ViewPager)container).addView(views.get(position));    
		                  return views.get(position);    
		              }    
		          };    
		              
		          mTabPager.setAdapter(mPagerAdapter);    
		          
		          // A tab tap moves the pager and sets the current kind at once; onPageSelected
		          // sets it again when the page change arrives.
		          mTab1.setOnClickListener(new View.OnClickListener() {  
		              @Override  
		              public void onClick(View v) {  
		                  mTabPager.setCurrentItem(0);
		                curCmdCode = CMDCODE_PHONE;   
		                curCmdName = CMDNAME_PHONE;  
		                         
		              }  
		          });    
		          mTab2.setOnClickListener(new View.OnClickListener() {  
		              @Override  
		              public void onClick(View v) {  
		                  mTabPager.setCurrentItem(1);  
		                curCmdCode = CMDCODE_EMAIL;   
		                curCmdName = CMDNAME_EMAIL;  
		              }  
		          });    
		          mTabPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()  
		          {    
		              @Override    
		              public void onPageScrollStateChanged(int state)                    {    
		              }    
		              @Override    
		              public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)  
		              {    
		              }    
		              @Override    
		              public void onPageSelected(int position)  
		              {    
						// Position is meaningless here because the single page is email.
						if (MainAcitvity.defaultLanguage.equals("jp")) {
							curCmdCode = CMDCODE_EMAIL;
			                curCmdName = CMDNAME_EMAIL;  
						}else{
							switch (position)  
				                {    
				                case 0:   
				                    mTab1.setChecked(true);  
				                    phoenedit.requestFocus();
				                    curCmdCode = CMDCODE_PHONE;
				                    curCmdName = CMDNAME_PHONE;  
				                    break;    
				                case 1:   
				                    mTab2.setChecked(true);  
				                    emailedit.requestFocus();
				                    curCmdCode = CMDCODE_EMAIL;
				                    curCmdName = CMDNAME_EMAIL;
				                    break;    
				                }  
						}
		                           
		              }    
		          });  
		          
		          if (MainAcitvity.defaultLanguage.equals("jp")) {
		        	  mTab1.setVisibility(View.GONE);
		        	  mTab2.setChecked(true);
		          }
		          
		          // Focusing an edit field checks the group's last radio button, which stands for
		          // the typed entry; losing focus hides the soft keyboard.
		          phoenedit.setOnFocusChangeListener(new OnFocusChangeListener() {
					
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							((RadioButton) view1.findViewById(R.id.phone4))
							.setChecked(true);
						} else {
					        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);    
					        imm.hideSoftInputFromWindow(phoenedit.getWindowToken(), 0);
						}
					}
				});
		          
		          emailedit.setOnFocusChangeListener(new OnFocusChangeListener() {
						
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if (hasFocus) {
								((RadioButton) view2.findViewById(R.id.email5))
								.setChecked(true);
							} else {
						        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);    
						        imm.hideSoftInputFromWindow(emailedit.getWindowToken(), 0);
							}
						}
					});
		  
		          
		          // Picking a stored entry clears focus from the edit field, which through the
		          // focus listener above also hides the keyboard.
		          phonegroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

		  			@Override
		  			public void onCheckedChanged(RadioGroup group, int checkedId) {
		  				if (checkedId != R.id.phone4) {
		  					phoenedit.clearFocus();
		  				}
		  			}
		  		} );
		          
		          emailgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			  			@Override
			  			public void onCheckedChanged(RadioGroup group,
			  					int checkedId) {
			  				if (checkedId != R.id.email5) {
			  					emailedit.clearFocus();
			  				}
			  			}
			  		} );
		          
		          
		          // Validation fills the cur* fields first so the dialog text from getCmdSetInfo
		          // and the later send describe the same command.
		          addbtn.setOnClickListener(new View.OnClickListener() {
		  			
		  			@Override
		  			public void onClick(View v) {
		  				if (onConfirmBtnClick()) {
			            	CustomDialog.getCustomConfirmDialog(
			            			ctx, 
			    					ctx.getString(R.string.SendSMSConfirm), 
			    					getCmdSetInfo(), null, 
			    					new SendSmsRunable());
						}
		  			}
		  		});
		          
		          delbtn.setOnClickListener(new View.OnClickListener() {
			  			
			  			@Override
			  			public void onClick(View v) {
			  				if (onCancleBtnClick()) {
			  					CustomDialog.getCustomConfirmDialog(
			  							ctx, 
			    					ctx.getString(R.string.SendSMSConfirm), 
			    					getCmdSetInfo(), null, 
			    					new SendSmsRunable());
							}
			  			}
			  		});

		          // Reloads stored lists and paints both pages (1 is phone, 2 is email) so the
		          // radio buttons show the persisted entries.
		          fromCmdSetSequence(null);
		  		refreshRecipientsView(1, view1);
		  		refreshRecipientsView(2, view2);
		}
	}
	
	class SendSmsRunable implements Runnable{

		@Override
		public void run() {
			// Sending goes first; the local list changes only after sendSMS returns.
			CommandActivity.sendSMS(cmd);
			//更新本地记录
			onConfirmSendBtnClick();
		}
		
	}
	
	@Override
	public boolean onConfirmBtnClick() {
		// mTabPager is set only in getView, so the view must have been built before this runs.
		currentPageItem = mTabPager.getCurrentItem();
		
		if (MainAcitvity.defaultLanguage.equals("jp")) {
			currentPageItem=1;
		}
		
		if (currentPageItem == 0) {
			// An add is refused once three phones are stored.
			if(phoneList.size() >= 3){
				Toast.makeText(ctx, R.string.IsFulled, Toast.LENGTH_SHORT).show();
				return false;
			}
		String cmdvalue=phoenedit.getText().toString();
		// Accepted length is 3 to 19 characters inclusive.
		if (cmdvalue.isEmpty()||cmdvalue.equals("")||cmdvalue.length()<3||cmdvalue.length()>19) {
			Toast.makeText(ctx, R.string.InvalidInput, Toast.LENGTH_SHORT).show();
			return false;
		}
		
		int len = cmdvalue.length();
		// Only digits are allowed, plus one leading '+': "+4412" passes, "12-34" fails at '-' and
		// "1+2" fails at '+'.
		for(int i=0;i<len;i++){
			char c = cmdvalue.charAt(i);
			if(!Character.isDigit(c)){
				if(i==0&&c=='+'){
					continue;
				}
				Toast.makeText(ctx, R.string.InvalidInput, Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		
		curCmdCode = CMDCODE_PHONE;
		curCmdName = CMDNAME_PHONE;  
		curCmdOpt = CMDOPT_ADD;
		curCmdValue = cmdvalue;
			return true;
		}
		
		if (currentPageItem == 1) {
			// An add is refused once four emails are stored.
			if (emailList.size() >= 4) {
				Toast.makeText(ctx, R.string.IsFulled, Toast.LENGTH_SHORT)
						.show();
				return false;
			}
			String cmdvalue = emailedit.getText().toString();
			if (cmdvalue.isEmpty() || cmdvalue.equals("")
					|| !(cmdvalue.contains("@")) || !(cmdvalue.contains("."))
					|| cmdvalue.length() < 7) {
				Toast.makeText(ctx, R.string.InvalidInput, Toast.LENGTH_SHORT)
						.show();
				return false;
			}
			curCmdCode = CMDCODE_EMAIL;
			curCmdName = CMDNAME_EMAIL;
			curCmdOpt = CMDOPT_ADD;
			curCmdValue = cmdvalue;
			return true;
		}
		
		return false;
	}
	
	@Override
	public boolean onCancleBtnClick() {
		currentPageItem = mTabPager.getCurrentItem();
		
		if (MainAcitvity.defaultLanguage.equals("jp")) {
			currentPageItem=1;
		}
		
		if (currentPageItem == 0) {
			// getCheckedRadioButtonId returns -1 when no button in the group is checked.
			if (phonegroup.getCheckedRadioButtonId() == -1) {
				Toast.makeText(ctx, R.string.Unselected, Toast.LENGTH_SHORT).show();
				return false;
			}
			RadioButton checked = (RadioButton) phonegroup.findViewById(phonegroup.getCheckedRadioButtonId());
			// every second child is a radio button; the last one goes with the edit field
			if (phonegroup.indexOfChild(checked) / 2 == 3) {
				// Child index 6 or 7 divided by 2 gives 3, selecting the fourth button, whose
				// value is whatever is typed in the edit field.
				curCmdValue = phoenedit.getText().toString();
				if (curCmdValue.isEmpty() || curCmdValue.equals("")) {
					Toast.makeText(ctx, R.string.InvalidInput, Toast.LENGTH_SHORT).show();
					return false;
				}
			} else {
				// Other buttons carry a stored entry as their label, written by
				// refreshRecipientsView.
				curCmdValue = checked.getText().toString();
			}
			curCmdCode = CMDCODE_PHONE;
			curCmdName = CMDNAME_PHONE;
			curCmdOpt = CMDOPT_DEL;
			return true;
		}
		
		if (currentPageItem == 1) {
			if (emailgroup.getCheckedRadioButtonId() == -1) {
				Toast.makeText(ctx, R.string.Unselected, Toast.LENGTH_SHORT).show();
				return false;
			}
			RadioButton checked = (RadioButton) emailgroup.findViewById(emailgroup.getCheckedRadioButtonId());
			// every second child is a radio button; the last one goes with the edit field
			if (emailgroup.indexOfChild(checked) / 2 == 4) {
				// Child index 8 or 9 divided by 2 gives 4, the fifth button, paired with the edit
				// field.
				curCmdValue = emailedit.getText().toString();
				// The same email rule as adding, so a typed address must look valid even for
				// deletion.
				if (curCmdValue.isEmpty() || curCmdValue.equals("")
						|| !(curCmdValue.contains("@")) || !(curCmdValue.contains("."))
						|| curCmdValue.length() < 7) {
					Toast.makeText(ctx, R.string.InvalidInput, Toast.LENGTH_SHORT).show();
					return false;
				}
			} else {
				curCmdValue = checked.getText().toString();
			}
			curCmdCode = CMDCODE_EMAIL;
			curCmdName = CMDNAME_EMAIL;
			curCmdOpt = CMDOPT_DEL;
			return true;
		}
		
		return false;
	}
	
	@Override
	public boolean onConfirmSendBtnClick() {
		// Adding a value already in the list, or deleting one not in it, leaves the list
		// unchanged, yet the list is still rewritten to storage and repainted.
		if(curCmdCode==CMDCODE_PHONE){  //phone
			if(curCmdOpt==CMDOPT_ADD&&!phoneList.contains(curCmdValue)){
				phoneList.add(curCmdValue);
			}else if(curCmdOpt==CMDOPT_DEL&&phoneList.contains(curCmdValue)){
				// remove with a String argument removes its first equal element.
				phoneList.remove(curCmdValue);
			}
			// With a list of "123" and "456" this stores "#1400#123#456#", the form
			// fromCmdSetSequence splits back apart.
			String cmdsetdata = GAP+CMDCODE_PHONE_LIST+GAP;
			Iterator<String> it=phoneList.iterator();
			while (it.hasNext()) {
				String phone=it.next();
				cmdsetdata += phone+GAP;
			}
			
			dataManager.storageCmdSetData(camera,CMDCODE_PHONE_LIST,cmdsetdata);
			
			refreshRecipientsView(1, view1);
			return true;
		}else if(curCmdCode==CMDCODE_EMAIL){
			if(curCmdOpt==CMDOPT_ADD&&!emailList.contains(curCmdValue)){
				emailList.add(curCmdValue);
			}else if(curCmdOpt==CMDOPT_DEL&&emailList.contains(curCmdValue)){
				emailList.remove(curCmdValue);
			}
		    String cmdsetdata_email = GAP+CMDCODE_EMAIL_LIST+GAP;
		    Iterator<String> it=emailList.iterator();
			while (it.hasNext()) {
				String email=it.next();
				cmdsetdata_email += email+GAP;
			}
			dataManager.storageCmdSetData(camera,CMDCODE_EMAIL_LIST, cmdsetdata_email);
			
			refreshRecipientsView(2, view2);
			return true;
		}else  return false;
	}
	
	/**
	 * Set by the button handlers; refreshRecipientsView's parameter of the same name hides this
	 * field and means 1 for phone, 2 for email, not a pager index.
	 */
	int currentPageItem;
	boolean refreshRecipientsView(int currentPageItem, View view) {
		
		if (currentPageItem == 1) {

			int phoneCount = (phoneList == null) ? 0 : phoneList.size();
			RadioButton phone1 = (RadioButton) view.findViewById(R.id.phone1);
			RadioButton phone2 = (RadioButton) view.findViewById(R.id.phone2);
			RadioButton phone3 = (RadioButton) view.findViewById(R.id.phone3);
			RadioButton phone4 = (RadioButton) view.findViewById(R.id.phone4);
			EditText edit = (EditText) view.findViewById(R.id.phoneedit);
			RadioGroup phoneRadioGroup = (RadioGroup) view
					.findViewById(R.id.phoneRadioGroup);

			// Clearing the check fires the group listener with -1, which drops focus from the edit
			// field.
			phoneRadioGroup.clearCheck();
			// Every stored slot starts hidden with INVISIBLE, keeping its space, while the
			// typed-entry button and edit field stay shown and the edit is emptied.
			phone1.setVisibility(View.INVISIBLE);
			phone2.setVisibility(View.INVISIBLE);
			phone3.setVisibility(View.INVISIBLE);
			phone4.setVisibility(View.VISIBLE);
			edit.setVisibility(View.VISIBLE);
			edit.setText("");
			// Only the first three phones get a slot; further entries, and empty ones, stay
			// hidden.
			for (int i = 0; i < 3; i++) {
				if (i < phoneCount) {
					String s = phoneList.get(i);
					if (s != null && !s.equals("")) {
						switch (i) {
						case 0:
							phone1.setVisibility(View.VISIBLE);
							phone1.setText(s);
							break;
						case 1:
							phone2.setVisibility(View.VISIBLE);
							phone2.setText(s);
							break;
						case 2:
							phone3.setVisibility(View.VISIBLE);
							phone3.setText(s);
							break;
						default:
							break;
						}

					}
				}
			}
		} else if (currentPageItem == 2) {

			int emailCount = (emailList == null) ? 0 : emailList.size();
			RadioButton email1 = (RadioButton) view.findViewById(R.id.email1);
			RadioButton email2 = (RadioButton) view.findViewById(R.id.email2);
			RadioButton email3 = (RadioButton) view.findViewById(R.id.email3);
			RadioButton email4 = (RadioButton) view.findViewById(R.id.email4);
			RadioButton email5 = (RadioButton) view.findViewById(R.id.email5);
			EditText edit = (EditText) view.findViewById(R.id.emailedit);
			RadioGroup emailRadioGroup = (RadioGroup) view
					.findViewById(R.id.emailRadioGroup);

			emailRadioGroup.clearCheck();
			email1.setVisibility(View.INVISIBLE);
			email2.setVisibility(View.INVISIBLE);
			email3.setVisibility(View.INVISIBLE);
			email4.setVisibility(View.INVISIBLE);
			email5.setVisibility(View.VISIBLE);
			edit.setVisibility(View.VISIBLE);
			edit.setText("");
			// Only the first four emails get a slot; further entries, and empty ones, stay hidden.
			for (int i = 0; i < 4; i++) {
				if (i < emailCount) {
					String s = emailList.get(i);
					if (s != null && !s.equals("")) {
						switch (i) {
						case 0:
							email1.setVisibility(View.VISIBLE);
							email1.setText(s);
							break;
						case 1:
							email2.setVisibility(View.VISIBLE);
							email2.setText(s);
							break;
						case 2:
							email3.setVisibility(View.VISIBLE);
							email3.setText(s);
							break;
						case 3:
							email4.setVisibility(View.VISIBLE);
							email4.setText(s);
							break;
						default:
							break;
						}

					}
				}
			}
		}
		return true;
	}
	/**
	 * These view fields are assigned in RecipientsCmdView's constructor and read by the button
	 * handlers and onConfirmSendBtnClick.
	 */
	View view1, view2;
	ViewPager mTabPager;
	Button addbtn, delbtn;
	ArrayList<View> views;
	RadioButton mTab1, mTab2;
	RadioGroup phonegroup, emailgroup;
	EditText phoenedit, emailedit;

	@Override
	public String getRecordStr() {
		// Adding "+123" as a phone yields "Recipients: Phone Add +123", unlike getCmdSetInfo,
		// which uses localized strings.
		String s = CMDNAME+": "+ curCmdName+" ";
		
		if (curCmdOpt == CMDOPT_DEL) {
			s += "Del ";
		} else if (curCmdOpt == CMDOPT_ADD) {
			s += "Add ";
		}
		
		s+=curCmdValue;
		return s;
		
	}

	@Override
	public boolean hasSetView() {
		return true;
	}
	
}
