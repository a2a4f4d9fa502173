package iotdata.IotCmdQueryUid;

/**
 * Read-only view shared by the Answer message and its builder, so code can accept either. Each
 * string field has two getters: the String form and the raw UTF-8 ByteString. Unset strings read
 * as empty and unset numbers read as zero.
 */
public interface AnswerOrBuilder extends
    // @@protoc_insertion_point(interface_extends:IotCmdQueryUid.Answer)
    com.google.protobuf.MessageOrBuilder {

  /**
   * <code>string did = 1;</code>
   * @return The did.
   */
  java.lang.String getDid();
  /**
   * <code>string did = 1;</code>
   * @return The bytes for did.
   */
  com.google.protobuf.ByteString
      getDidBytes();

  /**
   * <code>string sdid = 2;</code>
   * @return The sdid.
   */
  java.lang.String getSdid();
  /**
   * <code>string sdid = 2;</code>
   * @return The bytes for sdid.
   */
  com.google.protobuf.ByteString
      getSdidBytes();

  /**
   * <code>int32 cid = 3;</code>
   * @return The cid.
   */
  int getCid();

  /**
   * <code>int64 run_timems = 4;</code>
   * @return The runTimems.
   */
  long getRunTimems();

  /**
   * <code>string uid = 5;</code>
   * @return The uid.
   */
  java.lang.String getUid();
  /**
   * <code>string uid = 5;</code>
   * @return The bytes for uid.
   */
  com.google.protobuf.ByteString
      getUidBytes();

  /**
   * <code>string mobile = 6;</code>
   * @return The mobile.
   */
  java.lang.String getMobile();
  /**
   * <code>string mobile = 6;</code>
   * @return The bytes for mobile.
   */
  com.google.protobuf.ByteString
      getMobileBytes();

  /**
   * <code>string email = 7;</code>
   * @return The email.
   */
  java.lang.String getEmail();
  /**
   * <code>string email = 7;</code>
   * @return The bytes for email.
   */
  com.google.protobuf.ByteString
      getEmailBytes();
}
