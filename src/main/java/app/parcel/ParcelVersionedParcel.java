/*
 * Stores fields in an Android Parcel as size-prefixed records: startField reserves an int for the
 * size and writes the field id, and endField goes back to fill in that size once the field's data
 * is written. On the reading side, hasField walks forward one record at a time between mStart and
 * mEnd, using the size of each record to jump to the next header. Sub-writers share the parent's
 * parcel and reflection caches and add two spaces to the prefix.
 */
package app.parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

import app.text.StringHelper;

import java.lang.reflect.Method;

public class ParcelVersionedParcel extends VersionedParcel
{
  /**
   * Maps each field id to the parcel position of its reserved size int, so endField can patch it
   * later.
   */
  public final SparseIntArray mFieldOffsets = new SparseIntArray();
  /**
   * Id of the field being written; -1 means none is open, and endField then does nothing.
   */
  public int mCurrentField = -1;
  /**
   * Read cursor: the parcel position of the next record header that has not been read yet.
   */
  public int mNext = 0;
  public int mCurrentFieldNumber = -1;
  public final Parcel mParcel;
  public final int mStart;
  public final int mEnd;
  public final String mPrefix;

  public ParcelVersionedParcel(Parcel parcel)
  {
    // Covers the parcel from its current position to its data size, with an empty prefix and new
    // caches.
    this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<String, Method>(), new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
  }

  public ParcelVersionedParcel(Parcel parcel, int offset, int end, String prefix, ArrayMap<String, Method> readCache, ArrayMap<String, Method> writeCache, ArrayMap<String, Class> parcelizerCache)
  {
    super(readCache, writeCache, parcelizerCache);
    this.mParcel = parcel;
    this.mStart = offset;
    this.mEnd = end;
    this.mNext = offset;
    this.mPrefix = prefix;
  }

  @Override
  public VersionedParcel createSubWriter()
  {
      // The child starts at the parcel's current position. Its end is mEnd when nothing has been
      // read yet (mNext == mStart); otherwise it is mNext.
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
      // The size counts both header ints plus the payload. For example, with the header at 100 and
      // the position now 120, this writes 20 at 100.
      this.mParcel.writeInt(j - i);
      // Restores the write position so the next field is appended after this one rather than over
      // it.
      this.mParcel.setDataPosition(j);
    }
  }

  @Override
  public boolean hasField(int fieldId)
  {
    while (true)
    {
      if (this.mNext >= this.mEnd)
        return this.mCurrentFieldNumber == fieldId;
      if (this.mCurrentFieldNumber == fieldId)
        return true;
      String currentText = String.valueOf(this.mCurrentFieldNumber);
      String wantedText = String.valueOf(fieldId);
      if (currentText.compareTo(wantedText) > 0)
        return false;
      // Skip to the next field: each one starts with its size followed by its number
      this.mParcel.setDataPosition(this.mNext);
      int i = this.mParcel.readInt();
      this.mCurrentFieldNumber = this.mParcel.readInt();
      // Because the size includes the header, adding it to the record's start lands on the next
      // record's header.
      this.mNext = (i + this.mNext);
    }
  }

  @Override
  public void startField(int fieldId)
  {
    // Closes the previous field first, so its size is patched before a new offset is recorded.
    endField();
    this.mCurrentField = fieldId;
    this.mFieldOffsets.put(this.mCurrentField, this.mParcel.dataPosition());
    // Placeholder for the size, which endField overwrites.
    this.mParcel.writeInt(0);
    this.mParcel.writeInt(fieldId);
  }
}
