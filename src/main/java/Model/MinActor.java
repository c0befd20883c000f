/*
 * Carries a singer's id, number and first name between Android components as a Parcelable;
 * writeToParcel writes the three fields and the Parcel constructor, reached through CREATOR, reads
 * them back in the same order.
 */
package Model;

import android.os.Parcel;
import android.os.Parcelable;

public class MinActor implements Parcelable {
    public int id;
    public int singerNo;
    public String nameFirst;

    /**
     * Leaves id and singerNo at 0 and nameFirst at null, the Java defaults.
     */
    public MinActor() {

    }
    public int getId() {
        return id;
    }

    public int getSinger_No() {
        return singerNo;
    }

    public String getName_First() {
        return nameFirst;
    }

    public void setSinger_No(int singer_No) {
        this.singerNo = singer_No;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName_First(String name_First) {
        this.nameFirst = name_First;
    }

    @Override
    public String toString() {
        return "MinActor{" +
                "id=" + id +
                ", singer_No=" + singerNo +
                ", name_First='" + nameFirst + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order id, singerNo, nameFirst must match the read order in the Parcel constructor;
     * reordering either side shifts every value read after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(singerNo);
        dest.writeString(nameFirst);
    }

    /**
     * Used by the platform to rebuild single instances and arrays of them from a Parcel.
     */
    public static final Creator<MinActor> CREATOR = new Creator<MinActor>() {
        @Override
        public MinActor createFromParcel(Parcel source) {
            return new MinActor(source);
        }

        @Override
        public MinActor[] newArray(int size) {
            return new MinActor[size];
        }
    };

    public MinActor(Parcel in) {
        this.id = in.readInt();
        this.singerNo = in.readInt();
        this.nameFirst = in.readString();
    }

}
