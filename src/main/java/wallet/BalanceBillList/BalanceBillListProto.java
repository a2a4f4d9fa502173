/*
 * Holds the protobuf schema for the BalanceBillList messages and the lookup data that reflection
 * on those messages needs. A static initializer parses the embedded serialized descriptor once,
 * when the class loads. It then takes message types 0, 1 and 2 by position and gives each a field
 * accessor table built from its field names. Message classes in the same package can read the
 * package-private descriptor and table fields, and getDescriptor exposes the whole file
 * descriptor.
 */
package wallet.BalanceBillList;

public final class BalanceBillListProto {
  /**
   * The private constructor blocks instantiation, so the class is used only through its static
   * members.
   */
  private BalanceBillListProto() {}
  /**
   * The empty body registers nothing.
   */
  public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(com.google.protobuf.ExtensionRegistry registry) {
    // The cast sends the full registry through the Lite overload, so both kinds of registry get
    // the same handling.
    registerAllExtensions((com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * Each descriptor and table field is final and gets its value once, in the static block below.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_BalanceBillList_BalanceBillInfo_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_BalanceBillList_BalanceBillInfo_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_BalanceBillList_Req_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_BalanceBillList_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_BalanceBillList_Resp_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_BalanceBillList_Resp_fieldAccessorTable;

  /**
   * Returns the descriptor that the static block built, which is non-null once class
   * initialization has finished.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized file descriptor of wallet/BalanceBillList.proto
    String[] descriptorData = {
      "\n\034wallet/BalanceBillList.proto\022\017BalanceB"
      + "illList\"\230\001\n\017BalanceBillInfo\022\r\n\005value\030\001 "
      + "\001(\001\022\026\n\016direction_type\030\002 \001(\005\022\023\n\013balance_"
      + "ext\030\004 \001(\t\022\024\n\014balance_desc\030\006 \001(\t\022\020\n\border"
      + "_id\030\007 \001(\t\022\016\n\006status\030\010 \001(\005\022\021\n\tlast_time\030"
      + "\t \001(\003\"\214\001\n\003Req\022\024\n\faccess_token\030\001 \001(\t\022\014\n\004"
      + "page\030\002 \001(\005\022\021\n\tpage_size\030\003 \001(\005\022\026\n\016direct"
      + "ion_type\030\004 \003(\005\022\020\n\border_id\030\006 \001(\t\022\022\n\nstar"
      + "t_time\030\n \001(\003\022\020\n\010end_time\030\013 \001(\003\"K\n\004Resp\022\r"
      + "\n\005total\030\001 \001(\003\0224\n\nbill_infos\030\002 \003(\0132 .Bal"
      + "anceBillList.BalanceBillInfo2?\n\005PPRpc\0226\n"
      + "\005PCall\022\024.BalanceBillList.Req\032\025.BalanceBi"
      + "llList.Resp\"\0B0\n\026wallet.BalanceBillListB\024"
      + "BalanceBillListProtoP\001b\006proto3"
    };
    // The empty dependency array means the schema is built without resolving any imported proto
    // files.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // The message index has to follow the order in which the serialized data declares its
    // messages. Reordering those messages would bind the wrong descriptor to each table.
    internal_static_BalanceBillList_BalanceBillInfo_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // FieldAccessorTable finds accessor methods by these names, one per field, so each name must
    // match the message class's method names (for example DirectionType).
    internal_static_BalanceBillList_BalanceBillInfo_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_BalanceBillList_BalanceBillInfo_descriptor,
        new String[] { "Value", "DirectionType", "BalanceExt", "BalanceDesc", "OrderId", "Status", "LastTime", });
    internal_static_BalanceBillList_Req_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_BalanceBillList_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_BalanceBillList_Req_descriptor,
        new String[] { "AccessToken", "Page", "PageSize", "DirectionType", "OrderId", "StartTime", "EndTime", });
    internal_static_BalanceBillList_Resp_descriptor =
      getDescriptor().getMessageTypes().get(2);
    // Resp takes only two names, Total and BillInfos, to match its two fields.
    internal_static_BalanceBillList_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_BalanceBillList_Resp_descriptor,
        new String[] { "Total", "BillInfos", });
  }
}
