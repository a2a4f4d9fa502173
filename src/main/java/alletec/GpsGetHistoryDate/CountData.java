/*
 * Holds six string statistics (gps_size, move_long, max_speed, stop_long, avg_speed and mile,
 * field numbers 1 to 6) as an immutable protobuf message with a mutable Builder, and converts them
 * to and from the protobuf wire format. Bytes come in through the static parseFrom overloads,
 * which all go through PARSER into the private parsing constructor. Values go out through writeTo
 * and getSerializedSize, which skip empty strings. Each string field is an Object holding either a
 * String or a UTF-8 ByteString, and each getter converts on demand and caches the converted form
 * back into the field. Builders start from DEFAULT_INSTANCE, whose fields are all empty, and
 * buildPartial copies the builder's six references into a new message.
 */
package alletec.GpsGetHistoryDate;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/**
 * <pre>
 * 统计对象
 * </pre>
 *
 * Protobuf type {@code GpsGetHistoryDate.CountData}
 */
public final class CountData extends
        GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:GpsGetHistoryDate.CountData)
        CountDataOrBuilder {
    private static final long serialVersionUID = 0L;

    // Use CountData.newBuilder() to construct.
    private CountData(GeneratedMessageV3.Builder<?> builder) {
        // The base constructor takes the builder's unknown fields; buildPartial assigns the six
        // string fields after this returns.
        super(builder);
    }

    private CountData() {
        // Every field starts as the empty string, which proto3 treats as unset, so the parse loop
        // and buildPartial only need to overwrite what they actually receive.
        gpsSize_ = "";
        moveLong_ = "";
        maxSpeed_ = "";
        stopLong_ = "";
        avgSpeed_ = "";
        mile_ = "";
    }

    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        // Gives the protobuf runtime a blank instance with all six fields empty, without going
        // through a builder.
        return new CountData();
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    private CountData(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // this() first sets all six fields to "", so a field missing from the input reads back as
        // empty rather than null.
        this();
        // A null registry is rejected before any input is consumed.
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        UnknownFieldSet.Builder unknownFields =
                UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // readTag returns 0 at the end of the input, which case 0 treats as the end of the
                // message; any other tag is the field number shifted left three bits, OR'd with
                // the wire type.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    // Tags no case matches, such as an unknown field number or a known number with
                    // another wire type, are kept in unknownFields so writeTo can write them back.
                    // parseUnknownField returns false on an end-group tag, which also ends the
                    // loop. Placing default first does not change which case matches.
                    default: {
                        if (!parseUnknownField(
                                input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    // Tag 10 is field 1 with wire type 2 (length-delimited): (1 << 3) | 2 = 10,
                    // and the later cases follow the same rule, e.g. 50 = (6 << 3) | 2 for mile.
                    // readStringRequireUtf8 throws InvalidProtocolBufferException on invalid
                    // UTF-8. If a field number appears twice, the later value overwrites the
                    // earlier one.
                    case 10: {
                        String s = input.readStringRequireUtf8();

                        gpsSize_ = s;
                        break;
                    }
                    case 18: {
                        String s = input.readStringRequireUtf8();

                        moveLong_ = s;
                        break;
                    }
                    case 26: {
                        String s = input.readStringRequireUtf8();

                        maxSpeed_ = s;
                        break;
                    }
                    case 34: {
                        String s = input.readStringRequireUtf8();

                        stopLong_ = s;
                        break;
                    }
                    case 42: {
                        String s = input.readStringRequireUtf8();

                        avgSpeed_ = s;
                        break;
                    }
                    case 50: {
                        String s = input.readStringRequireUtf8();

                        mile_ = s;
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches this partly filled message to the exception so that Builder.mergeFrom can
            // still merge the fields read before the failure.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Plain IOExceptions from the stream are wrapped so callers see one exception type,
            // which also carries the partial message.
            throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
        } finally {
            // This runs in finally so that unknown fields gathered before a failure are still
            // attached to the unfinished message.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        // The descriptor drives reflective access and is also mixed into hashCode.
        return GpsGetHistoryDateProto.internal_static_GpsGetHistoryDate_CountData_descriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        // ensureFieldAccessorsInitialized binds the reflective accessors to this class and its
        // Builder on first use; later calls return the same table.
        return GpsGetHistoryDateProto.internal_static_GpsGetHistoryDate_CountData_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        CountData.class, CountData.Builder.class);
    }

    /**
     * This number is the high part of field 1's wire tag and is mixed into hashCode before the
     * field's value.
     */
    public static final int GPS_SIZE_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a ByteString. It is volatile so that a form cached by one thread is
     * visible to others; concurrent getters may each convert and store, but they store equal
     * content.
     */
    private volatile Object gpsSize_;
    /**
     * <pre>
     *  GPS记录的数量
     * </pre>
     *
     * <code>string gps_size = 1;</code>
     * @return The gpsSize.
     */
    @Override
    public String getGpsSize() {
        // The field is read once into a local so the type check and the cast see the same object,
        // even if another thread swaps the representation in between.
        Object ref = gpsSize_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            // The parser stores Strings, but a builder can hand over a ByteString from
            // setGpsSizeBytes or from serialization, and that is decoded here.
            String s = bs.toStringUtf8();
            // The decoded String is cached so later calls skip the UTF-8 decode.
            gpsSize_ = s;
            return s;
        }
    }
    /**
     * <pre>
     *  GPS记录的数量
     * </pre>
     *
     * <code>string gps_size = 1;</code>
     * @return The bytes for gpsSize.
     */
    @Override
    public ByteString
    getGpsSizeBytes() {
        Object ref = gpsSize_;
        if (ref instanceof String) {
            // The String is encoded once and cached as bytes. writeTo and getSerializedSize call
            // this method, so after serialization the field holds a ByteString and the next
            // getGpsSize decodes it again.
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            gpsSize_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int MOVE_LONG_FIELD_NUMBER = 2;
    /**
     * Uses the same String/ByteString dual form as gpsSize_; it starts as "" or the parsed String
     * and becomes a ByteString after getMoveLongBytes or serialization.
     */
    private volatile Object moveLong_;
    /**
     * <pre>
     *  运动时长
     * </pre>
     *
     * <code>string move_long = 2;</code>
     * @return The moveLong.
     */
    @Override
    public String getMoveLong() {
        Object ref = moveLong_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            // toStringUtf8 replaces malformed byte sequences instead of throwing.
            String s = bs.toStringUtf8();
            moveLong_ = s;
            return s;
        }
    }
    /**
     * <pre>
     *  运动时长
     * </pre>
     *
     * <code>string move_long = 2;</code>
     * @return The bytes for moveLong.
     */
    @Override
    public ByteString
    getMoveLongBytes() {
        Object ref = moveLong_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            moveLong_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int MAX_SPEED_FIELD_NUMBER = 3;
    /**
     * Uses the same dual representation; getMaxSpeed and getMaxSpeedBytes swap the stored form in
     * place.
     */
    private volatile Object maxSpeed_;
    /**
     * <pre>
     *  最大速度
     * </pre>
     *
     * <code>string max_speed = 3;</code>
     * @return The maxSpeed.
     */
    @Override
    public String getMaxSpeed() {
        Object ref = maxSpeed_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            maxSpeed_ = s;
            return s;
        }
    }
    /**
     * <pre>
     *  最大速度
     * </pre>
     *
     * <code>string max_speed = 3;</code>
     * @return The bytes for maxSpeed.
     */
    @Override
    public ByteString
    getMaxSpeedBytes() {
        Object ref = maxSpeed_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            maxSpeed_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int STOP_LONG_FIELD_NUMBER = 4;
    /**
     * Uses the same dual representation as the other string fields, with field number 4 in the
     * tag.
     */
    private volatile Object stopLong_;
    /**
     * <pre>
     *  停留时长
     * </pre>
     *
     * <code>string stop_long = 4;</code>
     * @return The stopLong.
     */
    @Override
    public String getStopLong() {
        Object ref = stopLong_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            stopLong_ = s;
            return s;
        }
    }
    /**
     * <pre>
     *  停留时长
     * </pre>
     *
     * <code>string stop_long = 4;</code>
     * @return The bytes for stopLong.
     */
    @Override
    public ByteString
    getStopLongBytes() {
        Object ref = stopLong_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            stopLong_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int AVG_SPEED_FIELD_NUMBER = 5;
    /**
     * Uses the same dual representation; equals and hashCode read it through getAvgSpeed, so the
     * stored form does not affect them.
     */
    private volatile Object avgSpeed_;
    /**
     * <pre>
     *  平均速度
     * </pre>
     *
     * <code>string avg_speed = 5;</code>
     * @return The avgSpeed.
     */
    @Override
    public String getAvgSpeed() {
        Object ref = avgSpeed_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            avgSpeed_ = s;
            return s;
        }
    }
    /**
     * <pre>
     *  平均速度
     * </pre>
     *
     * <code>string avg_speed = 5;</code>
     * @return The bytes for avgSpeed.
     */
    @Override
    public ByteString
    getAvgSpeedBytes() {
        Object ref = avgSpeed_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            avgSpeed_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int MILE_FIELD_NUMBER = 6;
    /**
     * This is the last of the six string fields, stored in the same String/ByteString form, with
     * field number 6.
     */
    private volatile Object mile_;
    /**
     * <pre>
     *  总里程
     * </pre>
     *
     * <code>string mile = 6;</code>
     * @return The mile.
     */
    @Override
    public String getMile() {
        Object ref = mile_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            mile_ = s;
            return s;
        }
    }
    /**
     * <pre>
     *  总里程
     * </pre>
     *
     * <code>string mile = 6;</code>
     * @return The bytes for mile.
     */
    @Override
    public ByteString
    getMileBytes() {
        Object ref = mile_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            mile_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Caches the initialization check: -1 means not yet computed, 1 means true and 0 means false.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // With no required fields to check, the first call stores 1 and returns true, and later
        // calls return the cached 1.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Proto3 omits empty strings, so a field at its default adds nothing to the output.
        // getGpsSizeBytes both tests emptiness and leaves gpsSize_ holding the ByteString that
        // writeString then writes.
        if (!getGpsSizeBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 1, gpsSize_);
        }
        if (!getMoveLongBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 2, moveLong_);
        }
        if (!getMaxSpeedBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 3, maxSpeed_);
        }
        if (!getStopLongBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 4, stopLong_);
        }
        if (!getAvgSpeedBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 5, avgSpeed_);
        }
        if (!getMileBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 6, mile_);
        }
        // Unknown fields are written after the known ones, so values kept by the parsing
        // constructor survive a parse-and-write round trip.
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize starts at -1 in the base class, so the first call computes the size and
        // later calls return the cached total. Field contents do not change after construction, so
        // the cached value stays valid.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (!getGpsSizeBytes().isEmpty()) {
            // computeStringSize counts the tag, the length varint and the UTF-8 bytes: gps_size
            // "12" gives 1 + 1 + 2 = 4 bytes, while an empty field adds 0 because it is skipped.
            size += GeneratedMessageV3.computeStringSize(1, gpsSize_);
        }
        if (!getMoveLongBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(2, moveLong_);
        }
        if (!getMaxSpeedBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(3, maxSpeed_);
        }
        if (!getStopLongBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(4, stopLong_);
        }
        if (!getAvgSpeedBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(5, avgSpeed_);
        }
        if (!getMileBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(6, mile_);
        }
        // Unknown fields are added last, matching what writeTo emits.
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CountData)) {
            // Messages of other types are compared by the base class.
            return super.equals(obj);
        }
        CountData other = (CountData) obj;

        // Fields are compared through the getters, so a value held as a String on one side and as
        // a ByteString on the other still matches on the decoded text.
        if (!getGpsSize()
                .equals(other.getGpsSize())) return false;
        if (!getMoveLong()
                .equals(other.getMoveLong())) return false;
        if (!getMaxSpeed()
                .equals(other.getMaxSpeed())) return false;
        if (!getStopLong()
                .equals(other.getStopLong())) return false;
        if (!getAvgSpeed()
                .equals(other.getAvgSpeed())) return false;
        if (!getMile()
                .equals(other.getMile())) return false;
        // Two messages with the same six values but different unknown fields are not equal.
        if (!unknownFields.equals(other.unknownFields)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // 0 means not yet computed; a hash that happens to come out as 0 is recomputed on every
        // call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Mixes in the descriptor, then each field number followed by that field's String hash,
        // then the unknown fields. Including the field numbers makes the same string in different
        // fields contribute differently, and using the getters keeps the result consistent with
        // equals.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + GPS_SIZE_FIELD_NUMBER;
        hash = (53 * hash) + getGpsSize().hashCode();
        hash = (37 * hash) + MOVE_LONG_FIELD_NUMBER;
        hash = (53 * hash) + getMoveLong().hashCode();
        hash = (37 * hash) + MAX_SPEED_FIELD_NUMBER;
        hash = (53 * hash) + getMaxSpeed().hashCode();
        hash = (37 * hash) + STOP_LONG_FIELD_NUMBER;
        hash = (53 * hash) + getStopLong().hashCode();
        hash = (37 * hash) + AVG_SPEED_FIELD_NUMBER;
        hash = (53 * hash) + getAvgSpeed().hashCode();
        hash = (37 * hash) + MILE_FIELD_NUMBER;
        hash = (53 * hash) + getMile().hashCode();
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    public static CountData parseFrom(
            java.nio.ByteBuffer data)
            throws InvalidProtocolBufferException {
        // Every parseFrom overload goes through PARSER, which builds the message with the parsing
        // constructor and reports malformed input as InvalidProtocolBufferException.
        return PARSER.parseFrom(data);
    }
    public static CountData parseFrom(
            java.nio.ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static CountData parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static CountData parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static CountData parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static CountData parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static CountData parseFrom(java.io.InputStream input)
            throws IOException {
        // The InputStream and CodedInputStream overloads use parseWithIOException, so I/O errors
        // from the stream reach the caller as IOException rather than wrapped.
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }
    public static CountData parseFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static CountData parseDelimitedFrom(java.io.InputStream input)
            throws IOException {
        // The delimited form first reads a varint length prefix and then parses exactly that many
        // bytes; at a clean end of stream it returns null.
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }
    public static CountData parseDelimitedFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static CountData parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }
    public static CountData parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
        // Calls toBuilder on DEFAULT_INSTANCE, which takes the branch that returns a fresh, empty
        // Builder.
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(CountData prototype) {
        // Starting from an empty builder, mergeFrom copies the prototype's non-empty fields; its
        // empty ones already match the builder's defaults.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so the merge is skipped for it.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        // A builder with a parent reports its changes to that parent through onChanged.
        Builder builder = new Builder(parent);
        return builder;
    }
    /**
     * <pre>
     * 统计对象
     * </pre>
     *
     * Protobuf type {@code GpsGetHistoryDate.CountData}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:GpsGetHistoryDate.CountData)
            CountDataOrBuilder {
        public static final Descriptors.Descriptor
        getDescriptor() {
            return GpsGetHistoryDateProto.internal_static_GpsGetHistoryDate_CountData_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return GpsGetHistoryDateProto.internal_static_GpsGetHistoryDate_CountData_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            CountData.class, Builder.class);
        }

        // Construct using alletec.GpsGetHistoryDate.CountData.newBuilder()
        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(
                BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }
        private void maybeForceBuilderInitialization() {
            if (GeneratedMessageV3
                    .alwaysUseFieldBuilders) {
            }
        }
        @Override
        public Builder clear() {
            // super.clear drops the builder's unknown fields; the six strings then go back to the
            // empty default.
            super.clear();
            gpsSize_ = "";

            moveLong_ = "";

            maxSpeed_ = "";

            stopLong_ = "";

            avgSpeed_ = "";

            mile_ = "";

            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return GpsGetHistoryDateProto.internal_static_GpsGetHistoryDate_CountData_descriptor;
        }

        @Override
        public CountData getDefaultInstanceForType() {
            // Returns the shared instance with all fields empty.
            return CountData.getDefaultInstance();
        }

        @Override
        public CountData build() {
            // isInitialized on a fresh result stores 1 and returns true, so this check passes.
            CountData result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public CountData buildPartial() {
            // The builder constructor takes the builder's unknown fields.
            CountData result = new CountData(this);
            // References are copied as they are. Strings and ByteStrings are immutable, so later
            // setter calls replace the builder's reference and leave the built message unchanged.
            result.gpsSize_ = gpsSize_;
            result.moveLong_ = moveLong_;
            result.maxSpeed_ = maxSpeed_;
            result.stopLong_ = stopLong_;
            result.avgSpeed_ = avgSpeed_;
            result.mile_ = mile_;
            // Lets the base builder record that a message was produced from its current state.
            onBuilt();
            return result;
        }

        @Override
        public Builder clone() {
            return super.clone();
        }
        @Override
        public Builder setField(
                Descriptors.FieldDescriptor field,
                Object value) {
            // Reflective operations are handed to the base builder, which routes them through the
            // field accessor table.
            return super.setField(field, value);
        }
        @Override
        public Builder clearField(
                Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }
        @Override
        public Builder clearOneof(
                Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }
        @Override
        public Builder setRepeatedField(
                Descriptors.FieldDescriptor field,
                int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }
        @Override
        public Builder addRepeatedField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.addRepeatedField(field, value);
        }
        @Override
        public Builder mergeFrom(Message other) {
            // Another CountData takes the typed merge below; any other Message is merged
            // reflectively by the base class.
            if (other instanceof CountData) {
                return mergeFrom((CountData)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(CountData other) {
            // Merging the default instance changes nothing, so it returns early.
            if (other == CountData.getDefaultInstance()) return this;
            // Only non-empty values overwrite. Merging a message whose mile is "" leaves this
            // builder's mile unchanged, so a merge cannot clear a field; clearMile does that. The
            // raw field is copied, so its String or ByteString form carries over without
            // conversion.
            if (!other.getGpsSize().isEmpty()) {
                gpsSize_ = other.gpsSize_;
                onChanged();
            }
            if (!other.getMoveLong().isEmpty()) {
                moveLong_ = other.moveLong_;
                onChanged();
            }
            if (!other.getMaxSpeed().isEmpty()) {
                maxSpeed_ = other.maxSpeed_;
                onChanged();
            }
            if (!other.getStopLong().isEmpty()) {
                stopLong_ = other.stopLong_;
                onChanged();
            }
            if (!other.getAvgSpeed().isEmpty()) {
                avgSpeed_ = other.avgSpeed_;
                onChanged();
            }
            if (!other.getMile().isEmpty()) {
                mile_ = other.mile_;
                onChanged();
            }
            // After the six fields, the other message's unknown fields are merged into this
            // builder's set.
            this.mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // With no required fields, the builder always reports itself as initialized.
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            CountData parsedMessage = null;
            try {
                // parsePartialFrom runs the parsing constructor on the stream.
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // On failure, the exception carries the fields read so far; finally merges them
                // before the exception propagates, so the builder keeps the partial data.
                // unwrapIOException rethrows the original IOException if one was wrapped.
                parsedMessage = (CountData) e.getUnfinishedMessage();
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        /**
         * The builder's copy of gps_size uses the same String/ByteString form and starts as "", so
         * a fresh builder builds an empty field.
         */
        private Object gpsSize_ = "";
        /**
         * <pre>
         *  GPS记录的数量
         * </pre>
         *
         * <code>string gps_size = 1;</code>
         * @return The gpsSize.
         */
        public String getGpsSize() {
            Object ref = gpsSize_;
            // The same lazy decode as the message getter, with the check written the other way
            // round.
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                gpsSize_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <pre>
         *  GPS记录的数量
         * </pre>
         *
         * <code>string gps_size = 1;</code>
         * @return The bytes for gpsSize.
         */
        public ByteString
        getGpsSizeBytes() {
            Object ref = gpsSize_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                gpsSize_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <pre>
         *  GPS记录的数量
         * </pre>
         *
         * <code>string gps_size = 1;</code>
         * @param value The gpsSize to set.
         * @return This builder for chaining.
         */
        public Builder setGpsSize(
                String value) {
            // Null is rejected because proto3 strings have no null; setting "" or calling
            // clearGpsSize unsets the field.
            if (value == null) {
                throw new NullPointerException();
            }

            // The String is stored as given and encoded only when getGpsSizeBytes or serialization
            // asks for bytes.
            gpsSize_ = value;
            onChanged();
            return this;
        }
        /**
         * <pre>
         *  GPS记录的数量
         * </pre>
         *
         * <code>string gps_size = 1;</code>
         * @return This builder for chaining.
         */
        public Builder clearGpsSize() {

            // The default instance's value is "", so this matches setGpsSize(""); onChanged
            // notifies any parent builder.
            gpsSize_ = getDefaultInstance().getGpsSize();
            onChanged();
            return this;
        }
        /**
         * <pre>
         *  GPS记录的数量
         * </pre>
         *
         * <code>string gps_size = 1;</code>
         * @param value The bytes for gpsSize to set.
         * @return This builder for chaining.
         */
        public Builder setGpsSizeBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // checkByteStringIsUtf8 throws IllegalArgumentException for invalid UTF-8, so the
            // field never holds bytes that cannot be read back as a string.
            checkByteStringIsUtf8(value);

            // The bytes are stored without decoding; getGpsSize decodes them on demand.
            gpsSize_ = value;
            onChanged();
            return this;
        }

        /**
         * The builder's move_long starts empty and holds a String or ByteString, whichever setter
         * or getter last stored.
         */
        private Object moveLong_ = "";
        /**
         * <pre>
         *  运动时长
         * </pre>
         *
         * <code>string move_long = 2;</code>
         * @return The moveLong.
         */
        public String getMoveLong() {
            Object ref = moveLong_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                moveLong_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <pre>
         *  运动时长
         * </pre>
         *
         * <code>string move_long = 2;</code>
         * @return The bytes for moveLong.
         */
        public ByteString
        getMoveLongBytes() {
            Object ref = moveLong_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                moveLong_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <pre>
         *  运动时长
         * </pre>
         *
         * <code>string move_long = 2;</code>
         * @param value The moveLong to set.
         * @return This builder for chaining.
         */
        public Builder setMoveLong(
                String value) {
            // Null is rejected here as in setGpsSize; an empty string is the unset value.
            if (value == null) {
                throw new NullPointerException();
            }

            moveLong_ = value;
            onChanged();
            return this;
        }
        /**
         * <pre>
         *  运动时长
         * </pre>
         *
         * <code>string move_long = 2;</code>
         * @return This builder for chaining.
         */
        public Builder clearMoveLong() {

            // Resets to the default instance's value, the empty string, which writeTo then omits.
            moveLong_ = getDefaultInstance().getMoveLong();
            onChanged();
            return this;
        }
        /**
         * <pre>
         *  运动时长
         * </pre>
         *
         * <code>string move_long = 2;</code>
         * @param value The bytes for moveLong to set.
         * @return This builder for chaining.
         */
        public Builder setMoveLongBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Bytes must be valid UTF-8 before they are stored as move_long.
            checkByteStringIsUtf8(value);

            moveLong_ = value;
            onChanged();
            return this;
        }

        /**
         * The builder's max_speed starts empty and uses the same dual form.
         */
        private Object maxSpeed_ = "";
        /**
         * <pre>
         *  最大速度
         * </pre>
         *
         * <code>string max_speed = 3;</code>
         * @return The maxSpeed.
         */
        public String getMaxSpeed() {
            Object ref = maxSpeed_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                maxSpeed_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <pre>
         *  最大速度
         * </pre>
         *
         * <code>string max_speed = 3;</code>
         * @return The bytes for maxSpeed.
         */
        public ByteString
        getMaxSpeedBytes() {
            Object ref = maxSpeed_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                maxSpeed_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <pre>
         *  最大速度
         * </pre>
         *
         * <code>string max_speed = 3;</code>
         * @param value The maxSpeed to set.
         * @return This builder for chaining.
         */
        public Builder setMaxSpeed(
                String value) {
            // Null is rejected; any non-null text, including "", is accepted unchecked.
            if (value == null) {
                throw new NullPointerException();
            }

            maxSpeed_ = value;
            onChanged();
            return this;
        }
        /**
         * <pre>
         *  最大速度
         * </pre>
         *
         * <code>string max_speed = 3;</code>
         * @return This builder for chaining.
         */
        public Builder clearMaxSpeed() {

            // Resets max_speed to "", so a merge from this builder leaves a target's max_speed
            // untouched.
            maxSpeed_ = getDefaultInstance().getMaxSpeed();
            onChanged();
            return this;
        }
        /**
         * <pre>
         *  最大速度
         * </pre>
         *
         * <code>string max_speed = 3;</code>
         * @param value The bytes for maxSpeed to set.
         * @return This builder for chaining.
         */
        public Builder setMaxSpeedBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // UTF-8 is validated up front so that building and serializing never meet malformed
            // text.
            checkByteStringIsUtf8(value);

            maxSpeed_ = value;
            onChanged();
            return this;
        }

        /**
         * The builder's stop_long starts empty and follows the same representation rules.
         */
        private Object stopLong_ = "";
        /**
         * <pre>
         *  停留时长
         * </pre>
         *
         * <code>string stop_long = 4;</code>
         * @return The stopLong.
         */
        public String getStopLong() {
            Object ref = stopLong_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                stopLong_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <pre>
         *  停留时长
         * </pre>
         *
         * <code>string stop_long = 4;</code>
         * @return The bytes for stopLong.
         */
        public ByteString
        getStopLongBytes() {
            Object ref = stopLong_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                stopLong_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <pre>
         *  停留时长
         * </pre>
         *
         * <code>string stop_long = 4;</code>
         * @param value The stopLong to set.
         * @return This builder for chaining.
         */
        public Builder setStopLong(
                String value) {
            // Rejects null; the value is stored as a String until bytes are requested.
            if (value == null) {
                throw new NullPointerException();
            }

            stopLong_ = value;
            onChanged();
            return this;
        }
        /**
         * <pre>
         *  停留时长
         * </pre>
         *
         * <code>string stop_long = 4;</code>
         * @return This builder for chaining.
         */
        public Builder clearStopLong() {

            // Resets stop_long to the empty default.
            stopLong_ = getDefaultInstance().getStopLong();
            onChanged();
            return this;
        }
        /**
         * <pre>
         *  停留时长
         * </pre>
         *
         * <code>string stop_long = 4;</code>
         * @param value The bytes for stopLong to set.
         * @return This builder for chaining.
         */
        public Builder setStopLongBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Rejects invalid UTF-8 before the ByteString replaces the current value.
            checkByteStringIsUtf8(value);

            stopLong_ = value;
            onChanged();
            return this;
        }

        /**
         * The builder's avg_speed starts empty and holds a String or ByteString.
         */
        private Object avgSpeed_ = "";
        /**
         * <pre>
         *  平均速度
         * </pre>
         *
         * <code>string avg_speed = 5;</code>
         * @return The avgSpeed.
         */
        public String getAvgSpeed() {
            Object ref = avgSpeed_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                avgSpeed_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <pre>
         *  平均速度
         * </pre>
         *
         * <code>string avg_speed = 5;</code>
         * @return The bytes for avgSpeed.
         */
        public ByteString
        getAvgSpeedBytes() {
            Object ref = avgSpeed_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                avgSpeed_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <pre>
         *  平均速度
         * </pre>
         *
         * <code>string avg_speed = 5;</code>
         * @param value The avgSpeed to set.
         * @return This builder for chaining.
         */
        public Builder setAvgSpeed(
                String value) {
            // Rejects null; the value is stored and the parent builder is notified.
            if (value == null) {
                throw new NullPointerException();
            }

            avgSpeed_ = value;
            onChanged();
            return this;
        }
        /**
         * <pre>
         *  平均速度
         * </pre>
         *
         * <code>string avg_speed = 5;</code>
         * @return This builder for chaining.
         */
        public Builder clearAvgSpeed() {

            // Resets avg_speed to "", so the built message omits the field.
            avgSpeed_ = getDefaultInstance().getAvgSpeed();
            onChanged();
            return this;
        }
        /**
         * <pre>
         *  平均速度
         * </pre>
         *
         * <code>string avg_speed = 5;</code>
         * @param value The bytes for avgSpeed to set.
         * @return This builder for chaining.
         */
        public Builder setAvgSpeedBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Bytes must be valid UTF-8 to be stored as avg_speed.
            checkByteStringIsUtf8(value);

            avgSpeed_ = value;
            onChanged();
            return this;
        }

        /**
         * The builder's mile starts empty, the sixth and last string field.
         */
        private Object mile_ = "";
        /**
         * <pre>
         *  总里程
         * </pre>
         *
         * <code>string mile = 6;</code>
         * @return The mile.
         */
        public String getMile() {
            Object ref = mile_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                mile_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <pre>
         *  总里程
         * </pre>
         *
         * <code>string mile = 6;</code>
         * @return The bytes for mile.
         */
        public ByteString
        getMileBytes() {
            Object ref = mile_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                mile_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <pre>
         *  总里程
         * </pre>
         *
         * <code>string mile = 6;</code>
         * @param value The mile to set.
         * @return This builder for chaining.
         */
        public Builder setMile(
                String value) {
            // Rejects null; the value is stored as given.
            if (value == null) {
                throw new NullPointerException();
            }

            mile_ = value;
            onChanged();
            return this;
        }
        /**
         * <pre>
         *  总里程
         * </pre>
         *
         * <code>string mile = 6;</code>
         * @return This builder for chaining.
         */
        public Builder clearMile() {

            // Resets mile to the empty default taken from the default instance.
            mile_ = getDefaultInstance().getMile();
            onChanged();
            return this;
        }
        /**
         * <pre>
         *  总里程
         * </pre>
         *
         * <code>string mile = 6;</code>
         * @param value The bytes for mile to set.
         * @return This builder for chaining.
         */
        public Builder setMileBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Rejects invalid UTF-8; valid bytes are stored and decoded only when getMile is
            // called.
            checkByteStringIsUtf8(value);

            mile_ = value;
            onChanged();
            return this;
        }
        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Replaces the builder's unknown fields as a whole; final so subclasses cannot change
            // it.
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Adds to the builder's unknown fields instead of replacing them.
            return super.mergeUnknownFields(unknownFields);
        }


        // @@protoc_insertion_point(builder_scope:GpsGetHistoryDate.CountData)
    }

    // @@protoc_insertion_point(class_scope:GpsGetHistoryDate.CountData)
    private static final CountData DEFAULT_INSTANCE;
    static {
        // Built with the no-arg constructor, so all six fields are empty. It is shared by
        // newBuilder, getDefaultInstance, the clear methods and the identity check in mergeFrom.
        DEFAULT_INSTANCE = new CountData();
    }

    /**
     * Returns the shared all-empty instance rather than a new object.
     */
    public static CountData getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final Parser<CountData>
            PARSER = new AbstractParser<CountData>() {
        @Override
        public CountData parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Does no initialization check; the base parser's parseFrom adds one, which passes for
            // this message.
            return new CountData(input, extensionRegistry);
        }
    };

    public static Parser<CountData> parser() {
        // The same parser the static parseFrom methods use.
        return PARSER;
    }

    @Override
    public Parser<CountData> getParserForType() {
        // Lets code that holds only a message instance parse more messages of this type.
        return PARSER;
    }

    @Override
    public CountData getDefaultInstanceForType() {
        // Gives instance-level access to the shared all-empty message.
        return DEFAULT_INSTANCE;
    }
}
