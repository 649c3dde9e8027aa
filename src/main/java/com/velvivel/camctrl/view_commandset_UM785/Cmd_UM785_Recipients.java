/*
 * Edits and stores the UM785 recipients setting: up to three phone numbers under command code 210
 * and, through the inner email command, up to four email addresses under code 211. Both are loaded
 * from CmdAndRecordDataManager at construction, shown in a two-page ViewPager built by
 * RecipientsCmdView, copied back from the edit fields by onConfirmBtnClick, and written to storage
 * by onConfirmSendBtnClick. The email array is shared by reference between the outer and inner
 * command, so the outer dialog fills the inner command's data directly. In "jp" language mode the
 * phone page and tab are hidden and the phone list is left out of the info text.
 */
package com.velvivel.camctrl.view_commandset_UM785;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import com.velvivel.camctrl.MainAcitvity;
import com.velvivel.camctrl.R;
import com.velvivel.camctrl.dataclass.CameraClass;
import com.velvivel.camctrl.dataclass.CmdAndRecordDataManager;
import com.velvivel.camctrl.dataclass.CmdSetClass;

import java.util.ArrayList;

public class Cmd_UM785_Recipients extends CmdSetClass{
	
	private static final String CMDNAME = "Recipients";
	private static final int CMDCODE = 210; // 0xD2
	private static final String GAP = "#";
	
	ViewPager mTabPager;
	ArrayList<View> views;
	int currentPageItem;
	RadioButton mTab1,mTab2;
	
	View view1,view2;
	
	private String[] preSetPhoneArray = null;
	/**
	 * After construction this refers to the inner command's array, so writes here change the email
	 * command's data.
	 */
	private String[] preSetEmailArray = null;
	
	private CmdAndRecordDataManager dataManager;
	private Cmd_UM785_RecipientsEmail emailRecipients;
	
	/**
	 * The inner command must exist before its email array is taken; it already loads its own
	 * stored data, which is then loaded once more here.
	 */
	public Cmd_UM785_Recipients(Context context, CameraClass c) {
		super(context, c, CMDCODE,context.getString(R.string.Recipients));
		preSetPhoneArray = new String[3];
		dataManager = new CmdAndRecordDataManager(context, c);
		emailRecipients = new Cmd_UM785_RecipientsEmail(context, c);
		preSetEmailArray = emailRecipients.preSetEmailArray;
		fromCmdSetSequence(dataManager.getCmdSetData(c, CMDCODE));
		emailRecipients.fromCmdSetSequence(dataManager.getCmdSetData(c, emailRecipients.getCmdCode()));
	}

	@Override
	public String getCmdSetInfo() {
		String strInfo = "";
		// In "jp" mode the phone list is omitted and the text begins with the newline before the
		// email info.
		if(MainAcitvity.defaultLanguage.equals("jp")) 
			strInfo = "";
		else{
		String RecipientsPhone = ctx.getString(R.string.RecipientsPhone); 
		strInfo = RecipientsPhone + ": ";
		int index = 0;
		for(String str :preSetPhoneArray){
			index++;
			if(str!= null && !str.equals("")) strInfo += "\n" + index + " : " +str;
		}
		}
		strInfo += "\n" + emailRecipients.getCmdSetInfo();
		return strInfo;
	}

	@Override
	public String toCmdSetSequence() {
		// With phones {"123", null, "456"} and no emails this yields "#210#123#456#*#211##".
		String seq = phoneToCmdSetSequence() + "*" + emailRecipients.toCmdSetSequence();
		return seq;
	}
	
	/**
	 * Null or empty slots are skipped, so positions are not kept; with no number set an extra GAP
	 * gives "#210##".
	 */
	public String phoneToCmdSetSequence(){
		String seq = "";
		int count = 0;
		seq += GAP + CMDCODE +GAP;		
		for(String str:preSetPhoneArray){
			if(str!= null && !str.equals("")){
				seq += str+GAP;
				count++;
			}
		}
		if(count == 0) seq += GAP;
		return seq;
	}

	@Override
	public boolean fromCmdSetSequence(String str) {
		if(str != null){
			// String.split drops trailing empty strings: "#210#123#456#" gives ["", "210", "123",
			// "456"], so temp[1] is the code and numbers start at temp[2]; "#210##" gives ["",
			// "210"] and clears every slot.
			String[] temp = str.split(GAP);
			
			if(temp != null &&temp.length > 1){
				if(temp[1].equals(String.valueOf(CMDCODE))){
					// non-empty numbers are packed to the front of the array
					int filled = 0;
					// Slot i is cleared before use and filled never exceeds i, so packed entries
					// survive; "#210##555" gives ["", "210", "", "555"], leaving slot 0 = "555"
					// and slots 1 and 2 null.
					for(int i = 0;i<preSetPhoneArray.length;i++){
						preSetPhoneArray[i] = null;
						if(i < temp.length-2 && temp[i+2]!= null&& !temp[i+2].equals("")){
							preSetPhoneArray[filled] = temp[i+2];
							filled++;
						}
					}
					
					return true;
				}				
			}
			// A sequence for another code or without a code field leaves the array unchanged.
			return false;
		}
		return false;
	}

	@Override
	public View getView() {
		return new RecipientsCmdView(ctx);
	}

	@Override
	public boolean onConfirmBtnClick() {
		
		// Requires getView to have built RecipientsCmdView first, since the edit-text arrays hold
		// null until then. Phone slots keep their field positions here, unlike fromCmdSetSequence,
		// which packs them.
		int count = 0;
		for(EditText edit:phoneEditText){
			preSetPhoneArray[count] = null;
			String str = edit.getText().toString();
			if(str != null && !str.equals("")) preSetPhoneArray[count] = str;
			count ++;
		}
		
		count = 0;
		for(EditText edit:emailEditText){
			preSetEmailArray[count] = null;
			String str = edit.getText().toString();
			if(str != null && !str.equals("")){
				// A non-empty address must contain both '@' and '.'. On the first failure a toast
				// is shown and false returned; phone slots and earlier email slots are already
				// overwritten, later ones keep their old values.
				if(str.contains("@")&&str.contains(".")){
					preSetEmailArray[count] = str;
				}
				else{
					Toast.makeText(ctx, R.string.InvalidInput, Toast.LENGTH_SHORT).show();
		            return false;
				}
			}
			count ++;
		}
		
		return true;
		
	}
	/**
	 * Filled by RecipientsCmdView; their sizes match the three phone and four email slots, which
	 * the copy loops rely on.
	 */
	EditText[] phoneEditText = new EditText[3];
	EditText[] emailEditText = new EditText[4];
	private class RecipientsCmdView extends LinearLayout {

		public RecipientsCmdView(Context context) {
			super(context);
			LayoutInflater inflalyout = LayoutInflater.from(context);
			inflalyout.inflate(R.layout.um785_command_sublayout_recipients,this);
			// Inflated without a parent because the pager adapter adds the pages itself.
			view1 = inflalyout.inflate(R.layout.um785_recipients_phonepage, null);
			view2 = inflalyout.inflate(R.layout.um785_recipients_emailpage, null);
			views = new ArrayList<View>();
			// In "jp" mode the phone page is still inflated, so its fields exist and are read on
			// confirm, but it stays out of the pager, making the email page position 0.
			if(MainAcitvity.defaultLanguage.equals("jp"))
				view1.setVisibility(View.GONE);			
			else
				views.add(view1);
			views.add(view2);
			
			phoneEditText[0] = (EditText) view1.findViewById(R.id.edit1);
			phoneEditText[1] = (EditText) view1.findViewById(R.id.edit2);
			phoneEditText[2] = (EditText) view1.findViewById(R.id.edit3);
			
			emailEditText[0] = (EditText) view2.findViewById(R.id.edit1);
			emailEditText[1] = (EditText) view2.findViewById(R.id.edit2);
			emailEditText[2] = (EditText) view2.findViewById(R.id.edit3);
			emailEditText[3] = (EditText) view2.findViewById(R.id.edit4);
			
			mTabPager = (ViewPager)findViewById(R.id.recipients_tabpager);
			mTab1 = (RadioButton)findViewById(R.id.phonetab);
			mTab2 = (RadioButton)findViewById(R.id.emailtab);
			
			// instantiateItem returns the page view itself as the key, which is why
			// isViewFromObject compares by identity.
			PagerAdapter pgerAdapter = new PagerAdapter() {			
				@Override
				public boolean isViewFromObject(View view, Object object) {
					return view == object;
				}
				
				@Override
				public int getCount() {
					return views.size();
				}
				
				@Override
				public void destroyItem(View container, int position, Object object) {
					((ViewPager) container).removeView(views.get(position));
				}
			
				@Override
				public Object instantiateItem(View container, int position) {
					((ViewPager) container).addView(views.get(position));
					return views.get(position);
				}
			};
			mTabPager.setAdapter(pgerAdapter);
			mTab1.setOnClickListener(new View.OnClickListener() {
	            
	            @Override
	            public void onClick(View v) {   
	                mTabPager.setCurrentItem(0);
	            }
	        });
	
	        mTab2.setOnClickListener(new View.OnClickListener() {
	            
	            @Override
	            public void onClick(View v) {
	            	mTabPager.setCurrentItem(1);
	            }
	        });
	        mTabPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {		
				@Override
				public void onPageScrollStateChanged(int state) {
				}
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				}
				@Override
				public void onPageSelected(int position) {
					// With the phone page removed, positions no longer match the tabs, so no tab
					// is updated in "jp" mode.
					if(MainAcitvity.defaultLanguage.equals("jp"))
						return;
					
					switch (position) {
					case 0:
						mTab1.setChecked(true);
	                    break;
	                case 1:
	                	mTab2.setChecked(true);
	                    break;
					}
				}
			});
	        
	        // Reloads from storage, so the fields show the last stored values, not changes from
	        // onConfirmBtnClick that were never sent.
	        fromCmdSetSequence(dataManager.getCmdSetData(camera, CMDCODE));
			emailRecipients.fromCmdSetSequence(dataManager.getCmdSetData(camera, emailRecipients.getCmdCode()));
			
			int count = 0;
			for(String str:preSetPhoneArray){	
				if(count < phoneEditText.length){
					if(phoneEditText[count] != null){		
						// Cleared first so a null or empty slot leaves the field blank.
						phoneEditText[count].setText(null);	
						if(str!= null && !str.equals("")) phoneEditText[count].setText(str);	
					}				
				}			
				count++;
			}
			
			int count2 = 0;
			for(String str:preSetEmailArray){	
				if(count2 < emailEditText.length){
					if(emailEditText[count2] != null){		
						emailEditText[count2].setText(null);	
						if(str!= null && !str.equals("")) emailEditText[count2].setText(str);	
					}				
				}			
				count2++;
			}
			
			// The email page is the only page here, so its tab is shown as selected.
			if(MainAcitvity.defaultLanguage.equals("jp")){
				mTab1.setVisibility(View.GONE);
				mTab2.setChecked(true);
			}
		}
		
	}





	/**
	 * After this the stored 210 entry holds only phone fields, the form fromCmdSetSequence expects
	 * after the code.
	 */
	@Override
	public boolean onConfirmSendBtnClick() {
		// Replaces the combined sequence that sendSMS stored under 210 with the phone part alone.
		dataManager.storageCmdSetData(camera, CMDCODE, phoneToCmdSetSequence());
		dataManager.storageCmdSetData(camera, emailRecipients.getCmdCode(), emailRecipients.toCmdSetSequence());		
		return true;
	}

	@Override
	public String getRecordStr() {
		// Numbering is 1-based by slot and empty slots are skipped without renumbering the rest.
		String str = "Recipients Phone: ";
		int count = 0;
		for(String temp:preSetPhoneArray){
			count++;		
			if(temp!= null && !temp.equals("")) str += "\n" + count + ":"+ temp;
		}
		str += "\n" + emailRecipients.getRecordStr();
		return str;
	}

	@Override
	public boolean onCancleBtnClick() {
		return true;
	}

	@Override
	public boolean hasSetView() {
		return true;
	}

	/**
	 * Holds the four email slots under code 211. It has no dialog of its own and its button
	 * handlers return false; the outer command reads and writes its array and calls its sequence
	 * methods.
	 */
	class Cmd_UM785_RecipientsEmail extends CmdSetClass{

		private static final String CMDNAME = "Recipients Email";
		private static final int CMDCODE = 211; // 0xD3
		private static final String GAP = "#";		
		
		
		/**
		 * Package-visible so the outer command can share this array.
		 */
		String[] preSetEmailArray = null;
		
		private CmdAndRecordDataManager dataManager;
		public Cmd_UM785_RecipientsEmail(Context context, CameraClass c) {
			super(context, c, CMDCODE, CMDNAME);
			preSetEmailArray = new String[4];
			dataManager = new CmdAndRecordDataManager(context, c);
			fromCmdSetSequence(dataManager.getCmdSetData(c, CMDCODE));
		}

		@Override
		public String getCmdSetInfo() {
			String recipientsEmail = ctx.getString(R.string.RecipientsEmail); 
			String strInfo =recipientsEmail + ": "  ;
			int index = 0;
			for(String str :preSetEmailArray){
				index++;
				if(str!= null && !str.equals("")) strInfo += "\n" + index + " : " +str;
			}
			return strInfo;
		}

		@Override
		public String toCmdSetSequence() {

			String seq = "";
			int count = 0;
			seq += GAP + CMDCODE +GAP;		
			for(String str:preSetEmailArray){
				if(str!= null && !str.equals("")){
					seq += str+GAP;
					count++;
				}
			}
			// Same format as the phone part: "#211##" when no address is set.
			if(count == 0) seq += GAP;
			return seq;
		}

		@Override
		public boolean fromCmdSetSequence(String str) {
			if(str != null){
				String[] temp = str.split(GAP);
				
				if(temp != null &&temp.length > 1){
					if(temp[1].equals(String.valueOf(CMDCODE))){
						for(int i = 0;i<preSetEmailArray.length;i++){
							preSetEmailArray[i] = null;
							// Unlike the phone parser, slots keep their positions; sequences from
							// toCmdSetSequence skip empties, so they are already packed.
							if(i < temp.length-2 && temp[i+2]!= null&& !temp[i+2].equals("")) preSetEmailArray[i] = temp[i+2];
						}
						
						return true;
					}				
				}
				return false;
			}
			return false;
		}

		
		@Override
		public boolean hasSetView() {
			return false;
		}

		


		@Override
		public View getView() {
			// Builds the outer class's combined view through the enclosing instance.
			return new RecipientsCmdView(ctx);
		}




		@Override
		public int getCmdCode() {
			return CMDCODE;
		}

		@Override
		public String getCmdName() {
			return CMDNAME;
		}

		@Override
		public String getRecordStr() {
			String str = "Recipients Email: ";
			int count = 0;
			for(String temp:preSetEmailArray){
				count++;			
				if(temp!= null && !temp.equals("")) str += "\n" + count + ":"+temp;
			}
			return str;
		}

		@Override
		public boolean onConfirmBtnClick() {
			return false;
		}

		@Override
		public boolean onCancleBtnClick() {
			return false;
		}

		@Override
		public boolean onConfirmSendBtnClick() {
			return false;
		}

		

		
		
	}
	
	
}
