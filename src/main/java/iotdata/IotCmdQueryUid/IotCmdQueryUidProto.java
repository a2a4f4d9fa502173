/*
 * Builds the protobuf file descriptor once, when the class loads, from the embedded serialized
 * data, and from it derives a message descriptor and a reflective field accessor table for each of
 * four message types: Query, Answer, Req and Resp. The static block fills every descriptor field,
 * so getDescriptor() and the package-level statics are usable as soon as any code touches the
 * class. The gRPC descriptor suppliers reach the file through getDescriptor().
 */
package iotdata.IotCmdQueryUid;

public final class IotCmdQueryUidProto {
  /**
   * Holds only static state, so it is never instantiated.
   */
  private IotCmdQueryUidProto() {}
  /**
   * No extensions are declared, so registering them against a lite registry is a no-op.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * ExtensionRegistry extends ExtensionRegistryLite, so the cast simply forwards to the empty lite
   * overload.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * These descriptor and accessor-table statics are final and are assigned exactly once, in the
   * static block below.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_IotCmdQueryUid_Query_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_IotCmdQueryUid_Query_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_IotCmdQueryUid_Answer_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_IotCmdQueryUid_Answer_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_IotCmdQueryUid_Req_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_IotCmdQueryUid_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_IotCmdQueryUid_Resp_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_IotCmdQueryUid_Resp_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Null until the static block runs; it is written only there.
   */
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor bytes split across concatenated literals. Editing them by hand breaks
    // parsing, and class initialization then fails.
    String[] descriptorData = {
      "\n\034iotdata/IotCmdQueryUid.proto\022\016IotCmdQu" +
      "eryUid\"C\n\005Query\022\013\n\003did\030\001 \001(\t\022\014\n\004sdid\030\002 \001" +
      "(\t\022\013\n\003cid\030\003 \001(\005\022\022\n\nrun_timems\030\004 \001(\003\"p\n\006A" +
      "nswer\022\013\n\003did\030\001 \001(\t\022\014\n\004sdid\030\002 \001(\t\022\013\n\003cid\030" +
      "\003 \001(\005\022\022\n\nrun_timems\030\004 \001(\003\022\013\n\003uid\030\005 \001(\t\022\016" +
      "\n\006mobile\030\006 \001(\t\022\r\n\005email\030\007 \001(\t\"B\n\003Req\022\024\n\f" +
      "access_token\030\001 \001(\t\022%\n\006querys\030\002 \003(\0132\025.Iot" +
      "CmdQueryUid.Query\"+\n\004Resp\022#\n\003ans\030\001 \003(\0132\026" +
      ".IotCmdQueryUid.Answer2=\n\005PPRpc\0224\n\005PCall" +
      "\022\023.IotCmdQueryUid.Req\032\024.IotCmdQueryUid.R" +
      "esp\"\000BB\n\026iotdata.IotCmdQueryUidB\023IotCmdQ" +
      "ueryUidProtoP\001Z\021./;IotCmdQueryUidb\006proto" +
      "3"
    };
    // The empty array passes no dependency descriptors, so the built file can refer only to types
    // it defines itself.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Indices 0 to 3 select message types in the order the descriptor declares them, so each index
    // must match the type whose field names follow.
    internal_static_IotCmdQueryUid_Query_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Camel-case property names through which reflection finds the generated accessors, listed in
    // field order; for example "RunTimems" resolves to getRunTimems for field run_timems.
    internal_static_IotCmdQueryUid_Query_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_IotCmdQueryUid_Query_descriptor,
        new String[] { "Did", "Sdid", "Cid", "RunTimems", });
    internal_static_IotCmdQueryUid_Answer_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_IotCmdQueryUid_Answer_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_IotCmdQueryUid_Answer_descriptor,
        new String[] { "Did", "Sdid", "Cid", "RunTimems", "Uid", "Mobile", "Email", });
    internal_static_IotCmdQueryUid_Req_descriptor =
      getDescriptor().getMessageTypes().get(2);
    // Querys names the repeated Query field, so reflection uses the list-style accessors for it.
    internal_static_IotCmdQueryUid_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_IotCmdQueryUid_Req_descriptor,
        new String[] { "AccessToken", "Querys", });
    internal_static_IotCmdQueryUid_Resp_descriptor =
      getDescriptor().getMessageTypes().get(3);
    internal_static_IotCmdQueryUid_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_IotCmdQueryUid_Resp_descriptor,
        new String[] { "Ans", });
  }

  // @@protoc_insertion_point(outer_class_scope)
}
