/*
 * Holds the protobuf file descriptor for a schema of three message types, plus the reflection
 * tables their generated classes use. A static initializer builds the descriptor once at class
 * load from an embedded serialized form. It then takes the message types by index 0, 1 and 2 and
 * pairs each with a field accessor table. Everything is set before getDescriptor or the
 * package-private fields can be read.
 */
package glbs.GetCountryDomain;

public final class GetCountryDomainProto {
  /**
   * The private constructor keeps the class from being instantiated, since it only holds static
   * members.
   */
  private GetCountryDomainProto() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * This overload casts to the lite registry and delegates to the empty method above, so both
   * forms register nothing.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * Each descriptor and accessor-table pair is assigned exactly once in the static block below,
   * and they are package-private so classes in the same package can read them.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_GetCountryDomain_CountryDomain_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_GetCountryDomain_CountryDomain_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_GetCountryDomain_Req_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_GetCountryDomain_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_GetCountryDomain_Resp_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_GetCountryDomain_Resp_fieldAccessorTable;

  /**
   * This never returns null to callers, because the static initializer finishes before any static
   * method runs.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // The serialized descriptor is split across concatenated literals and must agree with the
    // indexes and field names used below.
    String[] descriptorData = {
      "\n\033glbs/GetCountryDomain.proto\022\020GetCountr" +
      "yDomain\"z\n\rCountryDomain\022\024\n\014country_cod" +
      "e\030\002 \001(\t\022\023\n\013country_num\030\003 \001(\t\022\r\n\005apigw\030\004 " +
      "\001(\t\022\r\n\005iotgw\030\005 \001(\t\022\f\n\004glbs\030\006 \001(\t\022\022\n\nis_d" +
      "efault\030\007 \001(\005\"X\n\003Req\022\022\n\naccess_key\030\001 \001(\t" +
      "\022\020\n\010req_time\030\002 \001(\003\022\026\n\016access_signkey\030\003 \001" +
      "(\t\022\023\n\013country_num\030\005 \001(\t\"H\n\004Resp\022\r\n\005tota" +
      "l\030\001 \001(\003\0221\n\010countrys\030\002 \003(\0132\037.GetCountryDo" +
      "main.CountryDomain2A\n\005PPRpc\0228\n\005PCall\022\025.G" +
      "etCountryDomain.Req\032\026.GetCountryDomain.R" +
      "esp\"\000B0\n\025glbs.GetCountryDomainB\025GetCount" +
      "ryDomainProtoP\001b\006proto3"
    };
    // The empty dependency array means the schema imports no other descriptor files.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Message types are indexed in declaration order, so reordering the schema silently rebinds
    // every index here.
    internal_static_GetCountryDomain_CountryDomain_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The names are listed in field order, and reflection resolves each one to its accessors, e.g.
    // "CountryCode" to getCountryCode.
    internal_static_GetCountryDomain_CountryDomain_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_GetCountryDomain_CountryDomain_descriptor,
        new String[] { "CountryCode", "CountryNum", "Apigw", "Iotgw", "Glbs", "IsDefault", });
    internal_static_GetCountryDomain_Req_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // The four names must match the fields of message type 1 in order.
    internal_static_GetCountryDomain_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_GetCountryDomain_Req_descriptor,
        new String[] { "AccessKey", "ReqTime", "AccessSignkey", "CountryNum", });
    internal_static_GetCountryDomain_Resp_descriptor =
      getDescriptor().getMessageTypes().get(2);
    // "Countrys" maps to the repeated field, so its accessors work on a list.
    internal_static_GetCountryDomain_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_GetCountryDomain_Resp_descriptor,
        new String[] { "Total", "Countrys", });
  }
}
