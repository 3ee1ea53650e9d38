/*
 * Holds one gallery image (id, bucket name, file path and a selection flag) and lets it travel in
 * an Intent or Bundle as a Parcelable. CREATOR rebuilds an Image through the private Parcel
 * constructor, which reads the fields in the order writeToParcel wrote them.
 */
package gami.photoeditor.apps.manphotosuit;

import android.os.Parcel;
import android.os.Parcelable;

public class Image implements Parcelable {
	public String bucketName,filePath;
	public boolean selected;
	public long imageId;
	/**
	 * Write and read order must match: id, then bucketName, then filePath. selected is not parceled,
	 * so an unparceled Image always has it false.
	 */
	@Override  
	public int describeContents() {
		// Returns 0 because the parceled contents hold no file descriptors.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeLong(imageId);    
		out.writeString(bucketName);
		out.writeString(filePath);
	}
	@SuppressWarnings("unchecked")
	public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator() {
		@Override
		public Object createFromParcel(Parcel parcel) {
			return parseFromParcel(parcel);
		}
		@Override
		public Object[] newArray(int number) {
			return newImageArray(number);
		}
		public Image parseFromParcel(Parcel parcel)
		{
			return new Image(parcel);
		}
		public Image[] newImageArray(int numberOfImages)
		{
			// Returns an array of nulls, which the framework fills as it unparcels each element.
			return new Image[numberOfImages];
		}
	};
	private Image( Parcel in )
	{
		imageId = in.readLong();
		bucketName = in.readString();
		filePath = in.readString();
	}
	public Image(long imageId,String bucketName,String filePath,boolean selected){
		this.imageId = imageId;
		this.bucketName = bucketName;
		this.filePath = filePath;
		this.selected = selected;
	}
}
