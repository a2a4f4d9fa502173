/*
 * Builds the protobuf schema for the DeviceObjectMark messages once, when the class loads, from an
 * embedded serialized file descriptor. It then takes the Req and Resp message descriptors from
 * that schema and builds a reflection accessor table for each. The gRPC class in the same package
 * reaches the schema through getDescriptor for its service and method lookups.
 */
package faceUser.DeviceObjectMark;

public final class DeviceObjectMarkProto {

  private DeviceObjectMarkProto() {}

  /**
   * Registers nothing: the lite overload has an empty body, and the full-registry overload below
   * only casts and delegates to it.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_DeviceObjectMark_Req_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_DeviceObjectMark_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_DeviceObjectMark_Resp_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_DeviceObjectMark_Resp_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;

  static {
    // The schema has no dependencies, so an empty dependency array is passed below. descriptor
    // must be assigned before the getDescriptor calls that follow, or they would return null.
    String[] descriptorData = {
      "\n\037faceuser/DeviceObjectMark.proto\022\020DeviceObjectMark\"j\n" +
      "\003Req\022\024\n\faccess_token\030\001 \001(\t\022\013\n\003did\030\005 \001(\t\022\f\n" +
      "\004sdid\030\006 \001(\t\022\020\n\bobjectid\030\007 \001(\t\022\f\n\004name\030\b " +
      "\001(\t\022\022\n\ndevice_utc\030\t \001(\003\"\006\n\004Resp2A\n\005PPRpc\0228" +
      "\n\005PCall\022\025.DeviceObjectMark.Req\032\026.DeviceO" +
      "bjectMark.Resp\"\000BI\n\031faceUser.DeviceObjec" +
      "tMarkB\025DeviceObjectMarkProtoP\001Z\023./;Devi" +
      "ceObjectMarkb\006proto3"
    };
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Message types come back in declaration order, so index 0 is taken as Req and index 1 below
    // as Resp; the indexes must stay in step with that order.
    internal_static_DeviceObjectMark_Req_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The six names map, in order, to the Req fields and are the stems used to find the generated
    // accessors by reflection, for example "DeviceUtc" leads to getDeviceUtc.
    internal_static_DeviceObjectMark_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_DeviceObjectMark_Req_descriptor,
        new java.lang.String[] {
          "AccessToken",
          "Did",
          "Sdid",
          "Objectid",
          "Name",
          "DeviceUtc",
        });
    internal_static_DeviceObjectMark_Resp_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // Resp gets an empty name list, so its accessor table covers no fields.
    internal_static_DeviceObjectMark_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_DeviceObjectMark_Resp_descriptor,
        new java.lang.String[] {
    });
  }
}
