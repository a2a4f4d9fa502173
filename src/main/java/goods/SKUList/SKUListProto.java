/*
 * Parses the protobuf schema for the SKUList package once, when the class loads, and exposes it
 * for reflection. The schema covers Sale, SubInfo, SkuInfo, Req and Resp. A static initializer
 * builds the file descriptor from the embedded serialized data. It then takes each message
 * descriptor by its position and pairs it with the property names used for reflective field
 * access. The per-message fields are package-private, so only code in goods.SKUList can read them.
 * Neither registration method adds anything to a registry.
 */
package goods.SKUList;

/**
 * Holds only static state, and the private constructor means the class is never instantiated.
 */
public final class SKUListProto {
  private SKUListProto() {}
  /**
   * The body is empty because this schema declares no extensions, so the registry is left
   * unchanged.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Casting to the lite type routes both overloads into one body, so a full registry also gains
   * nothing.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * Each descriptor and table is static final and is assigned exactly once in the static block
   * below, so reading any of them triggers class initialization first.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_SKUList_Sale_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_SKUList_Sale_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_SKUList_SubInfo_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_SKUList_SubInfo_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_SKUList_SkuInfo_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_SKUList_SkuInfo_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_SKUList_Req_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_SKUList_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_SKUList_Resp_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_SKUList_Resp_fieldAccessorTable;

  /**
   * Returns the value assigned during static initialization, which is set before any outside
   * caller can reach this method.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // The pieces are concatenated into one string whose characters are read as the raw bytes of a
    // serialized descriptor, so no character may be altered.
    String[] descriptorData = {
      "\n\023goods/SKUList.proto\022\007SKUList\"d\n\004Sale\022\022" +
      "\n\nstart_time\030\001 \001(\003\022\020\n\010end_time\030\002 \001(\003\022\021\n" +
      "\tsale_info\030\003 \001(\t\022\021\n\tsale_code\030\004 \001(\t\022\020\n\010" +
      "discount\030\005 \001(\001\"F\n\007SubInfo\022\027\n\017service_tim" +
      "esec\030\001 \001(\005\022\023\n\013first_price\030\002 \001(\001\022\r\n\005price" +
      "\030\003 \001(\001\"\302\002\n\007SkuInfo\022\020\n\010sku_code\030\002 \001(\t\022\020\n" +
      "\010spu_code\030\003 \001(\t\022\014\n\004name\030\004 \001(\t\022\017\n\007country" +
      "\030\005 \003(\t\022\r\n\005price\030\006 \001(\001\022\014\n\004unit\030\007 \001(\t\022\027\n\017s" +
      "ervice_timesec\030\010 \001(\005\022\024\n\014keep_timesec\030\t \001" +
      "(\005\022\021\n\tbase_info\030\n \001(\t\022\024\n\014details_info\030\013" +
      " \001(\t\022\034\n\005sales\030\014 \001(\0132\r.SKUList.Sale\022\021\n\tbi" +
      "nd_type\030\r \001(\005\022\020\n\010bind_num\030\016 \001(\005\022\014\n\004sort\030" +
      "\017 \001(\005\022\016\n\006is_sub\030\020 \001(\005\022\036\n\004subi\030\021 \001(\0132\020.SK" +
      "UList.SubInfo\"S\n\003Req\022\024\n\faccess_token\030\001 \001" +
      "(\t\022\021\n\tdevice_id\030\002 \001(\t\022\021\n\tbind_type\030\003 \001(\005" +
      "\022\020\n\010spu_type\030\004 \001(\005\"5\n\004Resp\022\r\n\005total\030\001 \001(" +
      "\003\022\036\n\004skus\030\002 \003(\0132\020.SKUList.SkuInfo2/\n\005PPR" +
      "pc\022&\n\005PCall\022\014.SKUList.Req\032\r.SKUList.Resp" +
      "\"\000B\037\n\rgoods.SKUListB\014SKUListProtoP\001b\006prot" +
      "o3"
    };
    // The empty array means this schema depends on no other descriptors. If parsing fails, the
    // exception escapes the static block, and the class cannot be loaded.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Indices 0 to 4 follow the order in which the messages appear in the serialized data, so
    // reordering them would attach the wrong descriptor to each table.
    internal_static_SKUList_Sale_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The name array must hold one entry per field, in field order, which is five for Sale.
    internal_static_SKUList_Sale_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_SKUList_Sale_descriptor,
        new String[] { "StartTime", "EndTime", "SaleInfo", "SaleCode", "Discount", });
    internal_static_SKUList_SubInfo_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_SKUList_SubInfo_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_SKUList_SubInfo_descriptor,
        new String[] { "ServiceTimesec", "FirstPrice", "Price", });
    internal_static_SKUList_SkuInfo_descriptor =
      getDescriptor().getMessageTypes().get(2);
    // SkuInfo is the largest message, with sixteen names that must stay aligned with its field
    // order.
    internal_static_SKUList_SkuInfo_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_SKUList_SkuInfo_descriptor,
        new String[] { "SkuCode", "SpuCode", "Name", "Country", "Price", "Unit", "ServiceTimesec", "KeepTimesec", "BaseInfo", "DetailsInfo", "Sales", "BindType", "BindNum", "Sort", "IsSub", "Subi", });
    internal_static_SKUList_Req_descriptor =
      getDescriptor().getMessageTypes().get(3);
    internal_static_SKUList_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_SKUList_Req_descriptor,
        new String[] { "AccessToken", "DeviceId", "BindType", "SpuType", });
    internal_static_SKUList_Resp_descriptor =
      getDescriptor().getMessageTypes().get(4);
    // Resp is the last message, at index 4, and its table lists two fields, Total and Skus.
    internal_static_SKUList_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_SKUList_Resp_descriptor,
        new String[] { "Total", "Skus", });
  }

  // @@protoc_insertion_point(outer_class_scope)
}
