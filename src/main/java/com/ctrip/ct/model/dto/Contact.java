/*
 * Holds a contact: an int result, a name, and lists of phone and e-mail entries, where each entry
 * is a map from string to string. The contact moves between Android components as a Parcelable.
 * writeToParcel writes the fields in the same order the Parcel constructor reads them, and CREATOR
 * rebuilds contacts and arrays of them. Each accessor hands off to an accessFunc handler when
 * ASMUtils.getInterface returns one for its index.
 */
package com.ctrip.ct.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.hotfix.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.Map;

public class Contact implements Parcelable {
	
    private int result;
    private String name;
    @SuppressWarnings("rawtypes")
    private ArrayList<Map<String, String>> phoneList;
    @SuppressWarnings("rawtypes")
    private ArrayList<Map<String, String>> emailList;

   // 空参
   public Contact(){}

   @SuppressWarnings("rawtypes")
   public ArrayList<Map<String, String>> getPhoneList() {
	   if(ASMUtils.getInterface("6956a2e450a6c38387ad55f7da840b9d", 1)!=null){
		   return (ArrayList<Map<String, String>>) ASMUtils.getInterface("6956a2e450a6c38387ad55f7da840b9d", 1).accessFunc(1, new Object[]{}, this);
	   }
	
      // Returns the stored list itself, so changes the caller makes alter this contact. It is null
      // until it is set, unless the contact was rebuilt from a Parcel.
      return phoneList;
   }

   @SuppressWarnings("rawtypes")
   public void setPhoneList(ArrayList<Map<String, String>> phoneList) {
	   if(ASMUtils.getInterface("6956a2e450a6c38387ad55f7da840b9d", 2)!=null){
		    ASMUtils.getInterface("6956a2e450a6c38387ad55f7da840b9d", 2).accessFunc(2, new Object[]{phoneList}, this);return;
	   }
	
      this.phoneList = phoneList;
   }

   @SuppressWarnings("rawtypes")
   public ArrayList<Map<String, String>> getEmailList() {
	   if(ASMUtils.getInterface("6956a2e450a6c38387ad55f7da840b9d", 3)!=null){
		 return (ArrayList<Map<String, String>>) ASMUtils.getInterface("6956a2e450a6c38387ad55f7da840b9d", 3).accessFunc(3, new Object[]{}, this);
		  
	   }
	
      return emailList;
   }

   @SuppressWarnings("rawtypes")
   public void setEmailList(ArrayList<Map<String, String>> emailList) {
	   if(ASMUtils.getInterface("6956a2e450a6c38387ad55f7da840b9d", 4)!=null){
		    ASMUtils.getInterface("6956a2e450a6c38387ad55f7da840b9d", 4).accessFunc(4, new Object[]{emailList}, this);return;
	   }
	
      this.emailList = emailList;
   }

   public String getName() {
	   if(ASMUtils.getInterface("6956a2e450a6c38387ad55f7da840b9d", 5)!=null){
		  return (String) ASMUtils.getInterface("6956a2e450a6c38387ad55f7da840b9d", 5).accessFunc(5, new Object[]{}, this);
		  
	   }
	
      return name;
   }

   public void setName(String name) {
	   if(ASMUtils.getInterface("6956a2e450a6c38387ad55f7da840b9d", 6)!=null){
		    ASMUtils.getInterface("6956a2e450a6c38387ad55f7da840b9d", 6).accessFunc(6, new Object[]{name}, this);return;
	   }
	
      this.name = name;
   }

   public int getResult() {
	   if(ASMUtils.getInterface("6956a2e450a6c38387ad55f7da840b9d", 7)!=null){
		 return (int) ASMUtils.getInterface("6956a2e450a6c38387ad55f7da840b9d", 7).accessFunc(7, new Object[]{}, this);
		  
	   }
	
      return result;
   }

   public void setResult(int result) {
	   if(ASMUtils.getInterface("6956a2e450a6c38387ad55f7da840b9d", 8)!=null){
		   // The int is autoboxed to an Integer for the handler's argument array.
		   ASMUtils.getInterface("6956a2e450a6c38387ad55f7da840b9d", 8).accessFunc(8, new Object[]{result}, this);return;
	   }
	
      this.result = result;
   }

   public int describeContents() {
	   if(ASMUtils.getInterface("6956a2e450a6c38387ad55f7da840b9d", 9)!=null){
		   return (int) ASMUtils.getInterface("6956a2e450a6c38387ad55f7da840b9d", 9).accessFunc(9, new Object[]{}, this);
		   
	   }
	
      return 0;
   }

  
   @SuppressWarnings("rawtypes")
   public void writeToParcel(Parcel dest, int flags) {
	   if(ASMUtils.getInterface("6956a2e450a6c38387ad55f7da840b9d", 10)!=null){
		   ASMUtils.getInterface("6956a2e450a6c38387ad55f7da840b9d", 10).accessFunc(10, new Object[]{dest,flags}, this);return;
	   }
	
      // The order int, string, list, list must match the Parcel constructor. writeList writes each
      // map as a Parcel value, so every key and value must be a type the Parcel can write, which
      // String is.
      dest.writeInt(result);
      dest.writeString(name);
      dest.writeList(phoneList);
      dest.writeList(emailList);
   }

   @SuppressWarnings({ "unchecked" })
   public Contact(Parcel source) {
      result = source.readInt();
      name = source.readString();
      // Each list is created before readList fills it. Because of this, both list fields are
      // non-null after unparcelling, unlike a contact built with the no-arg constructor.
      phoneList = new ArrayList<Map<String,String>>();
      // Passes the class loader that loaded Map, which the Parcel uses to resolve the classes of
      // the values it reads.
      source.readList(phoneList, Map.class.getClassLoader());
      emailList = new ArrayList<Map<String,String>>();
      source.readList(emailList, Map.class.getClassLoader());
      
   }
   
   /**
    * Must stay public, static and named CREATOR for the framework to find it. It uses its own
    * handler key, and the this passed to accessFunc is this anonymous Creator.
    */
   public static final Parcelable.Creator<Contact> CREATOR = new Parcelable.Creator<Contact>() {
	   public Contact createFromParcel(Parcel source) {
		   if(ASMUtils.getInterface("1784631b1d9f04eec556225fb6081815", 1)!=null){
			return (Contact) ASMUtils.getInterface("1784631b1d9f04eec556225fb6081815", 1).accessFunc(1, new Object[]{source}, this);
		   }
		
		   return new Contact(source);
	   }
	   public Contact[] newArray(int size) {
		   if(ASMUtils.getInterface("1784631b1d9f04eec556225fb6081815", 2)!=null){
			return (Contact[]) ASMUtils.getInterface("1784631b1d9f04eec556225fb6081815", 2).accessFunc(2, new Object[]{size}, this);
		   }
		
		   // Every slot of the new array starts out null.
		   return new Contact[size];
	   }
   };
}
