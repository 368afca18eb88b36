/*
 * Holds a supported-province string, a phone URL and two submit-type strings, and implements
 * Parcelable so instances can pass through Android Parcels. writeToParcel and the Parcel
 * constructor handle fields by position: submitType, then urlPhone, then paySubmitType.
 */
package com.app.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class DongXinXmlLaunchResponse implements Parcelable
{

	/**
	 * 支持的省份
	 */
	private String provinceSupport;
	
	private String  urlPhone;
	
	private String  submitType;
	private String  paySubmitType;
	
	
	public String getProvinceSupport()
	{
		return provinceSupport;
	}

	
	public void setProvinceSupport(String provinceSupport)
	{
		this.provinceSupport = provinceSupport;
	}
	
	public String getSubmitType() {
		return submitType;
	}


	public void setSubmitType(String submitType) {
		this.submitType = submitType;
	}


	public String getUrlPhone() {
		return urlPhone;
	}


	public void setUrlPhone(String urlPhone) {
		this.urlPhone = urlPhone;
	}


	/**
	 * 0 says the parcel contains no file descriptors.
	 */
	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Any write added, removed or reordered here needs the same change in the Parcel constructor,
	 * or the fields read back shifted.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {

			dest.writeString(submitType);
			dest.writeString(urlPhone);
			dest.writeString(paySubmitType);
	}


	/**
	 * Android finds CREATOR by name to rebuild instances; createFromParcel delegates to the
	 * protected Parcel constructor.
	 */
	public static final Parcelable.Creator<DongXinXmlLaunchResponse> CREATOR = new Parcelable.Creator<DongXinXmlLaunchResponse>() {
		@Override
		public DongXinXmlLaunchResponse createFromParcel(Parcel source) {
			return new DongXinXmlLaunchResponse(source);
		}

		@Override
		public DongXinXmlLaunchResponse[] newArray(int size) {
			return new DongXinXmlLaunchResponse[size];
		}
	};

	protected DongXinXmlLaunchResponse(Parcel in) {

			submitType = in.readString();
			urlPhone = in.readString();
			paySubmitType = in.readString();
	}

	public String getPaySubmitType() {
		return paySubmitType;
	}


	public void setPaySubmitType(String paySubmitType) {
		this.paySubmitType = paySubmitType;
	}
}
