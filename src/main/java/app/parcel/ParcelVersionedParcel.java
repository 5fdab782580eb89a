package app.parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

import app.text.StringHelper;

import java.lang.reflect.Method;

public class ParcelVersionedParcel extends VersionedParcel
{
  public final SparseIntArray mFieldOffsets = new SparseIntArray();
  public int mCurrentField = -1;
  public int mNext = 0;
  public int mCurrentFieldNumber = -1;
  public final Parcel mParcel;
  public final int mStart;
  public final int mEnd;
  public final String mPrefix;

  public ParcelVersionedParcel(Parcel paramParcel)
  {
    this(paramParcel, paramParcel.dataPosition(), paramParcel.dataSize(), "", new ArrayMap<String, Method>(), new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
  }

  public ParcelVersionedParcel(Parcel paramParcel, int paramInt1, int paramInt2, String paramString, ArrayMap<String, Method> paramArrayMap1, ArrayMap<String, Method> paramArrayMap2, ArrayMap<String, Class> paramArrayMap)
  {
    super(paramArrayMap1, paramArrayMap2, paramArrayMap);
    this.mParcel = paramParcel;
    this.mStart = paramInt1;
    this.mEnd = paramInt2;
    this.mNext = paramInt1;
    this.mPrefix = paramString;
  }

  @Override
  public VersionedParcel createSubWriter()
  {
      return new ParcelVersionedParcel(this.mParcel, this.mParcel.dataPosition(), this.mNext == this.mStart ? this.mEnd : this.mNext, StringHelper.buildString(new StringBuilder(), this.mPrefix, "  "), this.mReadCache, this.mWriteCache, this.mParcelizerCache);
  }

  @Override
  public void endField()
  {
    if (this.mCurrentField >= 0)
    {
      // Go back and write the size of the field that was just finished
      int i = this.mFieldOffsets.get(this.mCurrentField);
      int j = this.mParcel.dataPosition();
      this.mParcel.setDataPosition(i);
      this.mParcel.writeInt(j - i);
      this.mParcel.setDataPosition(j);
    }
  }

  @Override
  public boolean hasField(int paramInt)
  {
    while (true)
    {
      if (this.mNext >= this.mEnd)
        return this.mCurrentFieldNumber == paramInt;
      if (this.mCurrentFieldNumber == paramInt)
        return true;
      String str1 = String.valueOf(this.mCurrentFieldNumber);
      String str2 = String.valueOf(paramInt);
      if (str1.compareTo(str2) > 0)
        return false;
      // Skip to the next field: each one starts with its size followed by its number
      this.mParcel.setDataPosition(this.mNext);
      int i = this.mParcel.readInt();
      this.mCurrentFieldNumber = this.mParcel.readInt();
      this.mNext = (i + this.mNext);
    }
  }

  @Override
  public void startField(int paramInt)
  {
    endField();
    this.mCurrentField = paramInt;
    this.mFieldOffsets.put(this.mCurrentField, this.mParcel.dataPosition());
    this.mParcel.writeInt(0);
    this.mParcel.writeInt(paramInt);
  }
}
