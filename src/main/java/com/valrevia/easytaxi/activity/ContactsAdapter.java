/*
 * Backs the contact list of ShareContactsActivity: each row shows a ContactItem's name and phone
 * and has a share button. Pressing the button sends message 1 with the row position to smsHandler,
 * which opens an SMS composer for that contact. resultHandler turns share results 0 and 1 into
 * toasts.
 */
package com.valrevia.easytaxi.activity;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.valrevia.easytaxi.R;

import java.util.List;

public class ContactsAdapter extends BaseAdapter {

   final ShareContactsActivity activity;
   List<ContactItem> items;
   Handler smsHandler = new SmsHandler(this);
   Handler resultHandler = new ShareResultHandler(this);
   private Context context;

   public ContactsAdapter(ShareContactsActivity activity, Context context,
         List<ContactItem> items) {
      super();
      this.activity = activity;
      this.context = context;
      this.items = items;
   }

   @Override
   public int getCount() {
      return items.size();
   }

   @Override
   public Object getItem(int position) {
      // Returns the position itself rather than the ContactItem; callers look contacts up in items
      // by index.
      return position;
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {

      if (convertView == null) {
         convertView = LayoutInflater.from(context).inflate(
               R.layout.share_contacts_item, null);
      }

      // Rows are recycled, so the click listener is replaced on every bind to keep its position
      // matching the row now shown.
      ContactItem contact = items.get(position);
      ((TextView) convertView.findViewById(R.id.share_contacts_name))
            .setText(contact.getName());
      ((TextView) convertView.findViewById(R.id.share_contacts_number))
            .setText(contact.getPhone());
      ((Button) convertView.findViewById(R.id.share_contacts_btn))
            .setOnClickListener(new ShareItemClickListener(this, position));

      return convertView;
   }
}
