/*
 * Holds a message's type code and sub code together with its payload bytes, which may be
 * compressed. Its text form is built from those bytes through ByteUtils, either at creation or on
 * demand.
 */
package unnamed;

import android.text.TextUtils;

public class PacketData
{
    public int      subCode;
    public int      typeCode;
    public boolean  compressed;
    public byte[]   rawData;
    public String   text;

    public static PacketData create(int typeCode, int subCode, byte[] data, boolean compressed, boolean createText)
    {
        PacketData msg = new PacketData();
        msg.typeCode = typeCode;
        msg.subCode = subCode;
        msg.compressed = compressed;
        // Compression happens before storage. rawData therefore holds the compressed bytes, and
        // any text built below comes from them rather than from the input.
        if ( compressed )
        {
            data = ByteUtils.compress(data);
        }
        msg.rawData = data;
        if ( createText )
        {
            msg.text = ByteUtils.toText(data);
        }
        return msg;
    }

    public static PacketData createWithText(int typeCode, int subCode, byte[] data, boolean compressed)
    {
        return create(typeCode, subCode, data, compressed, true);
    }


    public byte[]  getRawData()
    {
        return rawData;
    }

    public int getSubCode()
    {
        return subCode;
    }

    public int getTypeCode()
    {
        return typeCode;
    }

    public boolean isCompressed()
    {
        return compressed;
    }

    public String getText()
    {
        // When the cached text is null or empty, rawData is converted on every call and the result
        // is not cached.
        return TextUtils.isEmpty(text) ? ByteUtils.toText(rawData) : text;
    }

    @Override
    public String toString()
    {
        return "{[" + typeCode + " " + subCode + "]data=" + getText() + "}";
    }

    public static String toStringData(PacketData msg)
    {
        if ( msg == null )
        {
            return "";
        }
        // Uses the platform default charset, unlike decodeData, which goes through
        // ByteUtils.toText.
        return new String(msg.rawData);
    }

    public static String decodeData(PacketData msg)
    {
        if ( msg == null )
        {
            return "";
        }
        return ByteUtils.toText(msg.rawData);
    }
}
