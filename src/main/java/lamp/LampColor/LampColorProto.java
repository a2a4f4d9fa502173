/*
 * Builds a protobuf file descriptor once, at class load, from an embedded serialized schema, and
 * exposes descriptors and reflection accessor tables for the Req and Resp messages. The static
 * initializer parses the schema, picks each message type by its position, and binds an accessor
 * table to it. Both extension registration methods add nothing to the registry.
 */
package lamp.LampColor;

public final class LampColorProto {
  private LampColorProto() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * The full registry is upcast and passed to the lite overload, so both overloads share the same
   * empty body.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_LampColor_Req_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_LampColor_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_LampColor_Resp_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_LampColor_Resp_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    String[] descriptorData = {
      "\n\024lamp/LampColor.proto\022\tLampColor\"|\n\003Re" +
      "q\022\024\n\014access_token\030\001 \001(\t\022\013\n\003did\030\005 \001(\t\022\014\n" +
      "\004sdid\030\006 \001(\t\022\017\n\007jb_time\030\010 \001(\003\022\022\n\ndelay_t" +
      "ime\030\t \001(\003\022\013\n\003hue\030\n \001(\003\022\022\n\nsaturation\030\013 " +
      "\001(\003\"\006\n\004Resp23\n\005PPRpc\022*\n\005PCall\022\016.LampColo" +
      "r.Req\032\017.LampColor.Resp\"\0B\"\n\016lamp.LampColo" +
      "rB\016LampColorProtoP\001b\006proto3"
    };
    // The empty dependency array builds the descriptor without linking any other schema file.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Message indexes follow the schema's declaration order: Req is at 0 and Resp at 1. Reordering
    // the schema would bind these fields to the wrong message.
    internal_static_LampColor_Req_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // These camel-case names are used to find the generated accessor methods for each field.
    // Spelling and order must match the message's fields.
    internal_static_LampColor_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_LampColor_Req_descriptor,
        new String[] { "AccessToken", "Did", "Sdid", "JbTime", "DelayTime", "Hue", "Saturation", });
    internal_static_LampColor_Resp_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // Resp has no fields, so its table is built from an empty name list.
    internal_static_LampColor_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_LampColor_Resp_descriptor,
        new String[] { });
  }
}
