package pull;

import message.Message;

import report.Report;

public final class Pull {
  private Pull() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
  }
  public interface pull_msg_req_unitOrBuilder
      extends com.google.protobuf.MessageOrBuilder {
    
    // required int32 type = 1;
    boolean hasType();
    int getType();
    
    // required uint32 msgidx = 2;
    boolean hasMsgidx();
    int getMsgidx();
  }
  public static final class pull_msg_req_unit extends
      com.google.protobuf.GeneratedMessage
      implements pull_msg_req_unitOrBuilder {
    // Use pull_msg_req_unit.newBuilder() to construct.
    private pull_msg_req_unit(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    private pull_msg_req_unit(boolean noInit) {
      this.unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance();
    }
    
    private static final pull_msg_req_unit defaultInstance;
    public static pull_msg_req_unit getDefaultInstance() {
      return defaultInstance;
    }
    
    public pull_msg_req_unit getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    private final com.google.protobuf.UnknownFieldSet unknownFields;
    @java.lang.Override
    public final com.google.protobuf.UnknownFieldSet
        getUnknownFields() {
      return this.unknownFields;
    }
    private pull_msg_req_unit(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      initFields();
      com.google.protobuf.UnknownFieldSet.Builder unknownFields =
          com.google.protobuf.UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            case 8: {
              bitField0_ |= 0x00000001;
              type_ = input.readInt32();
              break;
            }
            case 16: {
              bitField0_ |= 0x00000002;
              msgidx_ = input.readUInt32();
              break;
            }
          }
        }
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        throw new com.google.protobuf.InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return Pull.internal_static_pull_pull_msg_req_unit_descriptor;
    }
    
    protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return Pull.internal_static_pull_pull_msg_req_unit_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              Pull.pull_msg_req_unit.class, Pull.pull_msg_req_unit.Builder.class);
    }
    
    public static com.google.protobuf.Parser<pull_msg_req_unit> PARSER =
        new com.google.protobuf.AbstractParser<pull_msg_req_unit>() {
      public pull_msg_req_unit parsePartialFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return new pull_msg_req_unit(input, extensionRegistry);
      }
    };
    
    @java.lang.Override
    public com.google.protobuf.Parser<pull_msg_req_unit> getParserForType() {
      return PARSER;
    }
    
    private int bitField0_;
    // required int32 type = 1;
    public static final int TYPE_FIELD_NUMBER = 1;
    private int type_;
    public boolean hasType() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public int getType() {
      return type_;
    }
    
    // required uint32 msgidx = 2;
    public static final int MSGIDX_FIELD_NUMBER = 2;
    private int msgidx_;
    public boolean hasMsgidx() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public int getMsgidx() {
      return msgidx_;
    }
    
    private void initFields() {
      type_ = 0;
      msgidx_ = 0;
    }
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      if (!hasType()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasMsgidx()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }
    
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeInt32(1, type_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeUInt32(2, msgidx_);
      }
      getUnknownFields().writeTo(output);
    }
    
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(1, type_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(2, msgidx_);
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }
    
    private static final long serialVersionUID = 0L;
    @java.lang.Override
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }
    
    public static Pull.pull_msg_req_unit parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Pull.pull_msg_req_unit parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Pull.pull_msg_req_unit parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Pull.pull_msg_req_unit parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Pull.pull_msg_req_unit parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static Pull.pull_msg_req_unit parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    public static Pull.pull_msg_req_unit parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static Pull.pull_msg_req_unit parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static Pull.pull_msg_req_unit parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static Pull.pull_msg_req_unit parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(Pull.pull_msg_req_unit prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }
    
    @java.lang.Override
    protected Builder newBuilderForType(
        com.google.protobuf.GeneratedMessage.BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    public static final class Builder extends
        com.google.protobuf.GeneratedMessage.Builder<Builder>
       implements Pull.pull_msg_req_unitOrBuilder {
      public static final com.google.protobuf.Descriptors.Descriptor
          getDescriptor() {
        return Pull.internal_static_pull_pull_msg_req_unit_descriptor;
      }
      
      protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
          internalGetFieldAccessorTable() {
        return Pull.internal_static_pull_pull_msg_req_unit_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                Pull.pull_msg_req_unit.class, Pull.pull_msg_req_unit.Builder.class);
      }
      
      // Construct using Pull.pull_msg_req_unit.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }
      
      private Builder(BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders) {
        }
      }
      private static Builder create() {
        return new Builder();
      }
      
      public Builder clear() {
        super.clear();
        type_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        msgidx_ = 0;
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
      }
      
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }
      
      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return Pull.pull_msg_req_unit.getDescriptor();
      }
      
      public Pull.pull_msg_req_unit getDefaultInstanceForType() {
        return Pull.pull_msg_req_unit.getDefaultInstance();
      }
      
      public Pull.pull_msg_req_unit build() {
        Pull.pull_msg_req_unit result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      public Pull.pull_msg_req_unit buildPartial() {
        Pull.pull_msg_req_unit result = new Pull.pull_msg_req_unit(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.type_ = type_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.msgidx_ = msgidx_;
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }
      
      public Builder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof Pull.pull_msg_req_unit) {
          return mergeFrom((Pull.pull_msg_req_unit)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }
      
      public Builder mergeFrom(Pull.pull_msg_req_unit other) {
        if (other == Pull.pull_msg_req_unit.getDefaultInstance()) return this;
        if (other.hasType()) {
          setType(other.getType());
        }
        if (other.hasMsgidx()) {
          setMsgidx(other.getMsgidx());
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }
      
      public final boolean isInitialized() {
        if (!hasType()) {
          
          return false;
        }
        if (!hasMsgidx()) {
          
          return false;
        }
        return true;
      }
      
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        Pull.pull_msg_req_unit parsedMessage = null;
        try {
          parsedMessage = Pull.pull_msg_req_unit.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          parsedMessage = (Pull.pull_msg_req_unit) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      
      private int bitField0_;
      
      // required int32 type = 1;
      private int type_ ;
      public boolean hasType() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public int getType() {
        return type_;
      }
      public Builder setType(int value) {
        bitField0_ |= 0x00000001;
        type_ = value;
        onChanged();
        return this;
      }
      public Builder clearType() {
        bitField0_ = (bitField0_ & ~0x00000001);
        type_ = 0;
        onChanged();
        return this;
      }
      
      // required uint32 msgidx = 2;
      private int msgidx_ ;
      public boolean hasMsgidx() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public int getMsgidx() {
        return msgidx_;
      }
      public Builder setMsgidx(int value) {
        bitField0_ |= 0x00000002;
        msgidx_ = value;
        onChanged();
        return this;
      }
      public Builder clearMsgidx() {
        bitField0_ = (bitField0_ & ~0x00000002);
        msgidx_ = 0;
        onChanged();
        return this;
      }
      
      // @@protoc_insertion_point(builder_scope:pull.pull_msg_req_unit)
    }
    
    static {
      defaultInstance = new pull_msg_req_unit(true);
      defaultInstance.initFields();
    }
    
    // @@protoc_insertion_point(class_scope:pull.pull_msg_req_unit)
  }
  
  public interface pull_msg_reqOrBuilder
      extends com.google.protobuf.MessageOrBuilder {
    
    // repeated .pull.pull_msg_req_unit reqs = 1;
    java.util.List<Pull.pull_msg_req_unit> 
        getReqsList();
    Pull.pull_msg_req_unit getReqs(int index);
    int getReqsCount();
    java.util.List<? extends Pull.pull_msg_req_unitOrBuilder> 
        getReqsOrBuilderList();
    Pull.pull_msg_req_unitOrBuilder getReqsOrBuilder(
        int index);
  }
  public static final class pull_msg_req extends
      com.google.protobuf.GeneratedMessage
      implements pull_msg_reqOrBuilder {
    // Use pull_msg_req.newBuilder() to construct.
    private pull_msg_req(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    private pull_msg_req(boolean noInit) {
      this.unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance();
    }
    
    private static final pull_msg_req defaultInstance;
    public static pull_msg_req getDefaultInstance() {
      return defaultInstance;
    }
    
    public pull_msg_req getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    private final com.google.protobuf.UnknownFieldSet unknownFields;
    @java.lang.Override
    public final com.google.protobuf.UnknownFieldSet
        getUnknownFields() {
      return this.unknownFields;
    }
    private pull_msg_req(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      initFields();
      int mutable_bitField0_ = 0;
      com.google.protobuf.UnknownFieldSet.Builder unknownFields =
          com.google.protobuf.UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            case 10: {
              if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                reqs_ = new java.util.ArrayList<Pull.pull_msg_req_unit>();
                mutable_bitField0_ |= 0x00000001;
              }
              reqs_.add(input.readMessage(Pull.pull_msg_req_unit.PARSER, extensionRegistry));
              break;
            }
          }
        }
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        throw new com.google.protobuf.InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
          reqs_ = java.util.Collections.unmodifiableList(reqs_);
        }
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return Pull.internal_static_pull_pull_msg_req_descriptor;
    }
    
    protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return Pull.internal_static_pull_pull_msg_req_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              Pull.pull_msg_req.class, Pull.pull_msg_req.Builder.class);
    }
    
    public static com.google.protobuf.Parser<pull_msg_req> PARSER =
        new com.google.protobuf.AbstractParser<pull_msg_req>() {
      public pull_msg_req parsePartialFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return new pull_msg_req(input, extensionRegistry);
      }
    };
    
    @java.lang.Override
    public com.google.protobuf.Parser<pull_msg_req> getParserForType() {
      return PARSER;
    }
    
    // repeated .pull.pull_msg_req_unit reqs = 1;
    public static final int REQS_FIELD_NUMBER = 1;
    private java.util.List<Pull.pull_msg_req_unit> reqs_;
    public java.util.List<Pull.pull_msg_req_unit> getReqsList() {
      return reqs_;
    }
    public java.util.List<? extends Pull.pull_msg_req_unitOrBuilder> 
        getReqsOrBuilderList() {
      return reqs_;
    }
    public int getReqsCount() {
      return reqs_.size();
    }
    public Pull.pull_msg_req_unit getReqs(int index) {
      return reqs_.get(index);
    }
    public Pull.pull_msg_req_unitOrBuilder getReqsOrBuilder(
        int index) {
      return reqs_.get(index);
    }
    
    private void initFields() {
      reqs_ = java.util.Collections.emptyList();
    }
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      for (int i = 0; i < getReqsCount(); i++) {
        if (!getReqs(i).isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      memoizedIsInitialized = 1;
      return true;
    }
    
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      for (int i = 0; i < reqs_.size(); i++) {
        output.writeMessage(1, reqs_.get(i));
      }
      getUnknownFields().writeTo(output);
    }
    
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      for (int i = 0; i < reqs_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, reqs_.get(i));
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }
    
    private static final long serialVersionUID = 0L;
    @java.lang.Override
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }
    
    public static Pull.pull_msg_req parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Pull.pull_msg_req parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Pull.pull_msg_req parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Pull.pull_msg_req parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Pull.pull_msg_req parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static Pull.pull_msg_req parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    public static Pull.pull_msg_req parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static Pull.pull_msg_req parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static Pull.pull_msg_req parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static Pull.pull_msg_req parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(Pull.pull_msg_req prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }
    
    @java.lang.Override
    protected Builder newBuilderForType(
        com.google.protobuf.GeneratedMessage.BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    public static final class Builder extends
        com.google.protobuf.GeneratedMessage.Builder<Builder>
       implements Pull.pull_msg_reqOrBuilder {
      public static final com.google.protobuf.Descriptors.Descriptor
          getDescriptor() {
        return Pull.internal_static_pull_pull_msg_req_descriptor;
      }
      
      protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
          internalGetFieldAccessorTable() {
        return Pull.internal_static_pull_pull_msg_req_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                Pull.pull_msg_req.class, Pull.pull_msg_req.Builder.class);
      }
      
      // Construct using Pull.pull_msg_req.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }
      
      private Builder(BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders) {
          getReqsFieldBuilder();
        }
      }
      private static Builder create() {
        return new Builder();
      }
      
      public Builder clear() {
        super.clear();
        if (reqsBuilder_ == null) {
          reqs_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000001);
        } else {
          reqsBuilder_.clear();
        }
        return this;
      }
      
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }
      
      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return Pull.pull_msg_req.getDescriptor();
      }
      
      public Pull.pull_msg_req getDefaultInstanceForType() {
        return Pull.pull_msg_req.getDefaultInstance();
      }
      
      public Pull.pull_msg_req build() {
        Pull.pull_msg_req result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      public Pull.pull_msg_req buildPartial() {
        Pull.pull_msg_req result = new Pull.pull_msg_req(this);
        int from_bitField0_ = bitField0_;
        if (reqsBuilder_ == null) {
          if (((bitField0_ & 0x00000001) == 0x00000001)) {
            reqs_ = java.util.Collections.unmodifiableList(reqs_);
            bitField0_ = (bitField0_ & ~0x00000001);
          }
          result.reqs_ = reqs_;
        } else {
          result.reqs_ = reqsBuilder_.build();
        }
        onBuilt();
        return result;
      }
      
      public Builder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof Pull.pull_msg_req) {
          return mergeFrom((Pull.pull_msg_req)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }
      
      public Builder mergeFrom(Pull.pull_msg_req other) {
        if (other == Pull.pull_msg_req.getDefaultInstance()) return this;
        if (reqsBuilder_ == null) {
          if (!other.reqs_.isEmpty()) {
            if (reqs_.isEmpty()) {
              reqs_ = other.reqs_;
              bitField0_ = (bitField0_ & ~0x00000001);
            } else {
              ensureReqsIsMutable();
              reqs_.addAll(other.reqs_);
            }
            onChanged();
          }
        } else {
          if (!other.reqs_.isEmpty()) {
            if (reqsBuilder_.isEmpty()) {
              reqsBuilder_.dispose();
              reqsBuilder_ = null;
              reqs_ = other.reqs_;
              bitField0_ = (bitField0_ & ~0x00000001);
              reqsBuilder_ = 
                com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders ?
                   getReqsFieldBuilder() : null;
            } else {
              reqsBuilder_.addAllMessages(other.reqs_);
            }
          }
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }
      
      public final boolean isInitialized() {
        for (int i = 0; i < getReqsCount(); i++) {
          if (!getReqs(i).isInitialized()) {
            
            return false;
          }
        }
        return true;
      }
      
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        Pull.pull_msg_req parsedMessage = null;
        try {
          parsedMessage = Pull.pull_msg_req.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          parsedMessage = (Pull.pull_msg_req) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      
      private int bitField0_;
      
      // repeated .pull.pull_msg_req_unit reqs = 1;
      private java.util.List<Pull.pull_msg_req_unit> reqs_ =
        java.util.Collections.emptyList();
      private void ensureReqsIsMutable() {
        if (!((bitField0_ & 0x00000001) == 0x00000001)) {
          reqs_ = new java.util.ArrayList<Pull.pull_msg_req_unit>(reqs_);
          bitField0_ |= 0x00000001;
         }
      }
      
      private com.google.protobuf.RepeatedFieldBuilder<
          Pull.pull_msg_req_unit, Pull.pull_msg_req_unit.Builder, Pull.pull_msg_req_unitOrBuilder> reqsBuilder_;
      
      public java.util.List<Pull.pull_msg_req_unit> getReqsList() {
        if (reqsBuilder_ == null) {
          return java.util.Collections.unmodifiableList(reqs_);
        } else {
          return reqsBuilder_.getMessageList();
        }
      }
      public int getReqsCount() {
        if (reqsBuilder_ == null) {
          return reqs_.size();
        } else {
          return reqsBuilder_.getCount();
        }
      }
      public Pull.pull_msg_req_unit getReqs(int index) {
        if (reqsBuilder_ == null) {
          return reqs_.get(index);
        } else {
          return reqsBuilder_.getMessage(index);
        }
      }
      public Builder setReqs(
          int index, Pull.pull_msg_req_unit value) {
        if (reqsBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureReqsIsMutable();
          reqs_.set(index, value);
          onChanged();
        } else {
          reqsBuilder_.setMessage(index, value);
        }
        return this;
      }
      public Builder setReqs(
          int index, Pull.pull_msg_req_unit.Builder builderForValue) {
        if (reqsBuilder_ == null) {
          ensureReqsIsMutable();
          reqs_.set(index, builderForValue.build());
          onChanged();
        } else {
          reqsBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      public Builder addReqs(Pull.pull_msg_req_unit value) {
        if (reqsBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureReqsIsMutable();
          reqs_.add(value);
          onChanged();
        } else {
          reqsBuilder_.addMessage(value);
        }
        return this;
      }
      public Builder addReqs(
          int index, Pull.pull_msg_req_unit value) {
        if (reqsBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureReqsIsMutable();
          reqs_.add(index, value);
          onChanged();
        } else {
          reqsBuilder_.addMessage(index, value);
        }
        return this;
      }
      public Builder addReqs(
          Pull.pull_msg_req_unit.Builder builderForValue) {
        if (reqsBuilder_ == null) {
          ensureReqsIsMutable();
          reqs_.add(builderForValue.build());
          onChanged();
        } else {
          reqsBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      public Builder addReqs(
          int index, Pull.pull_msg_req_unit.Builder builderForValue) {
        if (reqsBuilder_ == null) {
          ensureReqsIsMutable();
          reqs_.add(index, builderForValue.build());
          onChanged();
        } else {
          reqsBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      public Builder addAllReqs(
          java.lang.Iterable<? extends Pull.pull_msg_req_unit> values) {
        if (reqsBuilder_ == null) {
          ensureReqsIsMutable();
          super.addAll(values, reqs_);
          onChanged();
        } else {
          reqsBuilder_.addAllMessages(values);
        }
        return this;
      }
      public Builder clearReqs() {
        if (reqsBuilder_ == null) {
          reqs_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000001);
          onChanged();
        } else {
          reqsBuilder_.clear();
        }
        return this;
      }
      public Builder removeReqs(int index) {
        if (reqsBuilder_ == null) {
          ensureReqsIsMutable();
          reqs_.remove(index);
          onChanged();
        } else {
          reqsBuilder_.remove(index);
        }
        return this;
      }
      public Pull.pull_msg_req_unit.Builder getReqsBuilder(
          int index) {
        return getReqsFieldBuilder().getBuilder(index);
      }
      public Pull.pull_msg_req_unitOrBuilder getReqsOrBuilder(
          int index) {
        if (reqsBuilder_ == null) {
          return reqs_.get(index);  } else {
          return reqsBuilder_.getMessageOrBuilder(index);
        }
      }
      public java.util.List<? extends Pull.pull_msg_req_unitOrBuilder> 
           getReqsOrBuilderList() {
        if (reqsBuilder_ != null) {
          return reqsBuilder_.getMessageOrBuilderList();
        } else {
          return java.util.Collections.unmodifiableList(reqs_);
        }
      }
      public Pull.pull_msg_req_unit.Builder addReqsBuilder() {
        return getReqsFieldBuilder().addBuilder(
            Pull.pull_msg_req_unit.getDefaultInstance());
      }
      public Pull.pull_msg_req_unit.Builder addReqsBuilder(
          int index) {
        return getReqsFieldBuilder().addBuilder(
            index, Pull.pull_msg_req_unit.getDefaultInstance());
      }
      public java.util.List<Pull.pull_msg_req_unit.Builder> 
           getReqsBuilderList() {
        return getReqsFieldBuilder().getBuilderList();
      }
      private com.google.protobuf.RepeatedFieldBuilder<
          Pull.pull_msg_req_unit, Pull.pull_msg_req_unit.Builder, Pull.pull_msg_req_unitOrBuilder> 
          getReqsFieldBuilder() {
        if (reqsBuilder_ == null) {
          reqsBuilder_ = new com.google.protobuf.RepeatedFieldBuilder<
              Pull.pull_msg_req_unit, Pull.pull_msg_req_unit.Builder, Pull.pull_msg_req_unitOrBuilder>(
                  reqs_,
                  ((bitField0_ & 0x00000001) == 0x00000001),
                  getParentForChildren(),
                  isClean());
          reqs_ = null;
        }
        return reqsBuilder_;
      }
      
      // @@protoc_insertion_point(builder_scope:pull.pull_msg_req)
    }
    
    static {
      defaultInstance = new pull_msg_req(true);
      defaultInstance.initFields();
    }
    
    // @@protoc_insertion_point(class_scope:pull.pull_msg_req)
  }
  
  public interface pull_msg_rspOrBuilder
      extends com.google.protobuf.MessageOrBuilder {
    
    // repeated .message.T_SNS_MSG sns_msg = 1;
    java.util.List<Message.T_SNS_MSG> 
        getSnsMsgList();
    Message.T_SNS_MSG getSnsMsg(int index);
    int getSnsMsgCount();
    java.util.List<? extends Message.T_SNS_MSGOrBuilder> 
        getSnsMsgOrBuilderList();
    Message.T_SNS_MSGOrBuilder getSnsMsgOrBuilder(
        int index);
    
    // repeated .message.T_ENT_MSG ent_msg = 2;
    java.util.List<Message.T_ENT_MSG> 
        getEntMsgList();
    Message.T_ENT_MSG getEntMsg(int index);
    int getEntMsgCount();
    java.util.List<? extends Message.T_ENT_MSGOrBuilder> 
        getEntMsgOrBuilderList();
    Message.T_ENT_MSGOrBuilder getEntMsgOrBuilder(
        int index);
    
    // repeated .report.report_notify_msg rpt_msg = 3;
    java.util.List<Report.report_notify_msg> 
        getRptMsgList();
    Report.report_notify_msg getRptMsg(int index);
    int getRptMsgCount();
    java.util.List<? extends Report.report_notify_msgOrBuilder> 
        getRptMsgOrBuilderList();
    Report.report_notify_msgOrBuilder getRptMsgOrBuilder(
        int index);
    
    // repeated .message.ent_auth_ctrl_msg eac_msg = 4;
    java.util.List<Message.ent_auth_ctrl_msg> 
        getEacMsgList();
    Message.ent_auth_ctrl_msg getEacMsg(int index);
    int getEacMsgCount();
    java.util.List<? extends Message.ent_auth_ctrl_msgOrBuilder> 
        getEacMsgOrBuilderList();
    Message.ent_auth_ctrl_msgOrBuilder getEacMsgOrBuilder(
        int index);
    
    // repeated .message.T_FIN_MSG fin_msg = 5;
    java.util.List<Message.T_FIN_MSG> 
        getFinMsgList();
    Message.T_FIN_MSG getFinMsg(int index);
    int getFinMsgCount();
    java.util.List<? extends Message.T_FIN_MSGOrBuilder> 
        getFinMsgOrBuilderList();
    Message.T_FIN_MSGOrBuilder getFinMsgOrBuilder(
        int index);
    
    // required int32 endflag = 6;
    boolean hasEndflag();
    int getEndflag();
    
    // optional uint32 maxidx_of_0 = 7;
    boolean hasMaxidxOf0();
    int getMaxidxOf0();
    
    // optional uint32 maxidx_of_1 = 8;
    boolean hasMaxidxOf1();
    int getMaxidxOf1();
    
    // optional uint32 usr_maxidx_of_0 = 9;
    boolean hasUsrMaxidxOf0();
    int getUsrMaxidxOf0();
    
    // optional uint32 usr_maxidx_of_1 = 10;
    boolean hasUsrMaxidxOf1();
    int getUsrMaxidxOf1();
    
    // repeated .message.T_MST_CERTIFICATION_MSG mst_certificate_msg = 11;
    java.util.List<Message.T_MST_CERTIFICATION_MSG> 
        getMstCertificateMsgList();
    Message.T_MST_CERTIFICATION_MSG getMstCertificateMsg(int index);
    int getMstCertificateMsgCount();
    java.util.List<? extends Message.T_MST_CERTIFICATION_MSGOrBuilder> 
        getMstCertificateMsgOrBuilderList();
    Message.T_MST_CERTIFICATION_MSGOrBuilder getMstCertificateMsgOrBuilder(
        int index);
    
    // repeated .message.T_SET_ACCOUNT_STATUS_MSG set_account_status_msg = 12;
    java.util.List<Message.T_SET_ACCOUNT_STATUS_MSG> 
        getSetAccountStatusMsgList();
    Message.T_SET_ACCOUNT_STATUS_MSG getSetAccountStatusMsg(int index);
    int getSetAccountStatusMsgCount();
    java.util.List<? extends Message.T_SET_ACCOUNT_STATUS_MSGOrBuilder> 
        getSetAccountStatusMsgOrBuilderList();
    Message.T_SET_ACCOUNT_STATUS_MSGOrBuilder getSetAccountStatusMsgOrBuilder(
        int index);
  }
  public static final class pull_msg_rsp extends
      com.google.protobuf.GeneratedMessage
      implements pull_msg_rspOrBuilder {
    // Use pull_msg_rsp.newBuilder() to construct.
    private pull_msg_rsp(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    private pull_msg_rsp(boolean noInit) {
      this.unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance();
    }
    
    private static final pull_msg_rsp defaultInstance;
    public static pull_msg_rsp getDefaultInstance() {
      return defaultInstance;
    }
    
    public pull_msg_rsp getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    private final com.google.protobuf.UnknownFieldSet unknownFields;
    @java.lang.Override
    public final com.google.protobuf.UnknownFieldSet
        getUnknownFields() {
      return this.unknownFields;
    }
    private pull_msg_rsp(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      initFields();
      int mutable_bitField0_ = 0;
      com.google.protobuf.UnknownFieldSet.Builder unknownFields =
          com.google.protobuf.UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            case 10: {
              if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                snsMsg_ = new java.util.ArrayList<Message.T_SNS_MSG>();
                mutable_bitField0_ |= 0x00000001;
              }
              snsMsg_.add(input.readMessage(Message.T_SNS_MSG.PARSER, extensionRegistry));
              break;
            }
            case 18: {
              if (!((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
                entMsg_ = new java.util.ArrayList<Message.T_ENT_MSG>();
                mutable_bitField0_ |= 0x00000002;
              }
              entMsg_.add(input.readMessage(Message.T_ENT_MSG.PARSER, extensionRegistry));
              break;
            }
            case 26: {
              if (!((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
                rptMsg_ = new java.util.ArrayList<Report.report_notify_msg>();
                mutable_bitField0_ |= 0x00000004;
              }
              rptMsg_.add(input.readMessage(Report.report_notify_msg.PARSER, extensionRegistry));
              break;
            }
            case 34: {
              if (!((mutable_bitField0_ & 0x00000008) == 0x00000008)) {
                eacMsg_ = new java.util.ArrayList<Message.ent_auth_ctrl_msg>();
                mutable_bitField0_ |= 0x00000008;
              }
              eacMsg_.add(input.readMessage(Message.ent_auth_ctrl_msg.PARSER, extensionRegistry));
              break;
            }
            case 42: {
              if (!((mutable_bitField0_ & 0x00000010) == 0x00000010)) {
                finMsg_ = new java.util.ArrayList<Message.T_FIN_MSG>();
                mutable_bitField0_ |= 0x00000010;
              }
              finMsg_.add(input.readMessage(Message.T_FIN_MSG.PARSER, extensionRegistry));
              break;
            }
            case 48: {
              bitField0_ |= 0x00000001;
              endflag_ = input.readInt32();
              break;
            }
            case 56: {
              bitField0_ |= 0x00000002;
              maxidxOf0_ = input.readUInt32();
              break;
            }
            case 64: {
              bitField0_ |= 0x00000004;
              maxidxOf1_ = input.readUInt32();
              break;
            }
            case 72: {
              bitField0_ |= 0x00000008;
              usrMaxidxOf0_ = input.readUInt32();
              break;
            }
            case 80: {
              bitField0_ |= 0x00000010;
              usrMaxidxOf1_ = input.readUInt32();
              break;
            }
            case 90: {
              if (!((mutable_bitField0_ & 0x00000400) == 0x00000400)) {
                mstCertificateMsg_ = new java.util.ArrayList<Message.T_MST_CERTIFICATION_MSG>();
                mutable_bitField0_ |= 0x00000400;
              }
              mstCertificateMsg_.add(input.readMessage(Message.T_MST_CERTIFICATION_MSG.PARSER, extensionRegistry));
              break;
            }
            case 98: {
              if (!((mutable_bitField0_ & 0x00000800) == 0x00000800)) {
                setAccountStatusMsg_ = new java.util.ArrayList<Message.T_SET_ACCOUNT_STATUS_MSG>();
                mutable_bitField0_ |= 0x00000800;
              }
              setAccountStatusMsg_.add(input.readMessage(Message.T_SET_ACCOUNT_STATUS_MSG.PARSER, extensionRegistry));
              break;
            }
          }
        }
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        throw new com.google.protobuf.InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
          snsMsg_ = java.util.Collections.unmodifiableList(snsMsg_);
        }
        if (((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
          entMsg_ = java.util.Collections.unmodifiableList(entMsg_);
        }
        if (((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
          rptMsg_ = java.util.Collections.unmodifiableList(rptMsg_);
        }
        if (((mutable_bitField0_ & 0x00000008) == 0x00000008)) {
          eacMsg_ = java.util.Collections.unmodifiableList(eacMsg_);
        }
        if (((mutable_bitField0_ & 0x00000010) == 0x00000010)) {
          finMsg_ = java.util.Collections.unmodifiableList(finMsg_);
        }
        if (((mutable_bitField0_ & 0x00000400) == 0x00000400)) {
          mstCertificateMsg_ = java.util.Collections.unmodifiableList(mstCertificateMsg_);
        }
        if (((mutable_bitField0_ & 0x00000800) == 0x00000800)) {
          setAccountStatusMsg_ = java.util.Collections.unmodifiableList(setAccountStatusMsg_);
        }
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return Pull.internal_static_pull_pull_msg_rsp_descriptor;
    }
    
    protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return Pull.internal_static_pull_pull_msg_rsp_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              Pull.pull_msg_rsp.class, Pull.pull_msg_rsp.Builder.class);
    }
    
    public static com.google.protobuf.Parser<pull_msg_rsp> PARSER =
        new com.google.protobuf.AbstractParser<pull_msg_rsp>() {
      public pull_msg_rsp parsePartialFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return new pull_msg_rsp(input, extensionRegistry);
      }
    };
    
    @java.lang.Override
    public com.google.protobuf.Parser<pull_msg_rsp> getParserForType() {
      return PARSER;
    }
    
    private int bitField0_;
    // repeated .message.T_SNS_MSG sns_msg = 1;
    public static final int SNS_MSG_FIELD_NUMBER = 1;
    private java.util.List<Message.T_SNS_MSG> snsMsg_;
    public java.util.List<Message.T_SNS_MSG> getSnsMsgList() {
      return snsMsg_;
    }
    public java.util.List<? extends Message.T_SNS_MSGOrBuilder> 
        getSnsMsgOrBuilderList() {
      return snsMsg_;
    }
    public int getSnsMsgCount() {
      return snsMsg_.size();
    }
    public Message.T_SNS_MSG getSnsMsg(int index) {
      return snsMsg_.get(index);
    }
    public Message.T_SNS_MSGOrBuilder getSnsMsgOrBuilder(
        int index) {
      return snsMsg_.get(index);
    }
    
    // repeated .message.T_ENT_MSG ent_msg = 2;
    public static final int ENT_MSG_FIELD_NUMBER = 2;
    private java.util.List<Message.T_ENT_MSG> entMsg_;
    public java.util.List<Message.T_ENT_MSG> getEntMsgList() {
      return entMsg_;
    }
    public java.util.List<? extends Message.T_ENT_MSGOrBuilder> 
        getEntMsgOrBuilderList() {
      return entMsg_;
    }
    public int getEntMsgCount() {
      return entMsg_.size();
    }
    public Message.T_ENT_MSG getEntMsg(int index) {
      return entMsg_.get(index);
    }
    public Message.T_ENT_MSGOrBuilder getEntMsgOrBuilder(
        int index) {
      return entMsg_.get(index);
    }
    
    // repeated .report.report_notify_msg rpt_msg = 3;
    public static final int RPT_MSG_FIELD_NUMBER = 3;
    private java.util.List<Report.report_notify_msg> rptMsg_;
    public java.util.List<Report.report_notify_msg> getRptMsgList() {
      return rptMsg_;
    }
    public java.util.List<? extends Report.report_notify_msgOrBuilder> 
        getRptMsgOrBuilderList() {
      return rptMsg_;
    }
    public int getRptMsgCount() {
      return rptMsg_.size();
    }
    public Report.report_notify_msg getRptMsg(int index) {
      return rptMsg_.get(index);
    }
    public Report.report_notify_msgOrBuilder getRptMsgOrBuilder(
        int index) {
      return rptMsg_.get(index);
    }
    
    // repeated .message.ent_auth_ctrl_msg eac_msg = 4;
    public static final int EAC_MSG_FIELD_NUMBER = 4;
    private java.util.List<Message.ent_auth_ctrl_msg> eacMsg_;
    public java.util.List<Message.ent_auth_ctrl_msg> getEacMsgList() {
      return eacMsg_;
    }
    public java.util.List<? extends Message.ent_auth_ctrl_msgOrBuilder> 
        getEacMsgOrBuilderList() {
      return eacMsg_;
    }
    public int getEacMsgCount() {
      return eacMsg_.size();
    }
    public Message.ent_auth_ctrl_msg getEacMsg(int index) {
      return eacMsg_.get(index);
    }
    public Message.ent_auth_ctrl_msgOrBuilder getEacMsgOrBuilder(
        int index) {
      return eacMsg_.get(index);
    }
    
    // repeated .message.T_FIN_MSG fin_msg = 5;
    public static final int FIN_MSG_FIELD_NUMBER = 5;
    private java.util.List<Message.T_FIN_MSG> finMsg_;
    public java.util.List<Message.T_FIN_MSG> getFinMsgList() {
      return finMsg_;
    }
    public java.util.List<? extends Message.T_FIN_MSGOrBuilder> 
        getFinMsgOrBuilderList() {
      return finMsg_;
    }
    public int getFinMsgCount() {
      return finMsg_.size();
    }
    public Message.T_FIN_MSG getFinMsg(int index) {
      return finMsg_.get(index);
    }
    public Message.T_FIN_MSGOrBuilder getFinMsgOrBuilder(
        int index) {
      return finMsg_.get(index);
    }
    
    // required int32 endflag = 6;
    public static final int ENDFLAG_FIELD_NUMBER = 6;
    private int endflag_;
    public boolean hasEndflag() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public int getEndflag() {
      return endflag_;
    }
    
    // optional uint32 maxidx_of_0 = 7;
    public static final int MAXIDX_OF_0_FIELD_NUMBER = 7;
    private int maxidxOf0_;
    public boolean hasMaxidxOf0() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public int getMaxidxOf0() {
      return maxidxOf0_;
    }
    
    // optional uint32 maxidx_of_1 = 8;
    public static final int MAXIDX_OF_1_FIELD_NUMBER = 8;
    private int maxidxOf1_;
    public boolean hasMaxidxOf1() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public int getMaxidxOf1() {
      return maxidxOf1_;
    }
    
    // optional uint32 usr_maxidx_of_0 = 9;
    public static final int USR_MAXIDX_OF_0_FIELD_NUMBER = 9;
    private int usrMaxidxOf0_;
    public boolean hasUsrMaxidxOf0() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    public int getUsrMaxidxOf0() {
      return usrMaxidxOf0_;
    }
    
    // optional uint32 usr_maxidx_of_1 = 10;
    public static final int USR_MAXIDX_OF_1_FIELD_NUMBER = 10;
    private int usrMaxidxOf1_;
    public boolean hasUsrMaxidxOf1() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    public int getUsrMaxidxOf1() {
      return usrMaxidxOf1_;
    }
    
    // repeated .message.T_MST_CERTIFICATION_MSG mst_certificate_msg = 11;
    public static final int MST_CERTIFICATE_MSG_FIELD_NUMBER = 11;
    private java.util.List<Message.T_MST_CERTIFICATION_MSG> mstCertificateMsg_;
    public java.util.List<Message.T_MST_CERTIFICATION_MSG> getMstCertificateMsgList() {
      return mstCertificateMsg_;
    }
    public java.util.List<? extends Message.T_MST_CERTIFICATION_MSGOrBuilder> 
        getMstCertificateMsgOrBuilderList() {
      return mstCertificateMsg_;
    }
    public int getMstCertificateMsgCount() {
      return mstCertificateMsg_.size();
    }
    public Message.T_MST_CERTIFICATION_MSG getMstCertificateMsg(int index) {
      return mstCertificateMsg_.get(index);
    }
    public Message.T_MST_CERTIFICATION_MSGOrBuilder getMstCertificateMsgOrBuilder(
        int index) {
      return mstCertificateMsg_.get(index);
    }
    
    // repeated .message.T_SET_ACCOUNT_STATUS_MSG set_account_status_msg = 12;
    public static final int SET_ACCOUNT_STATUS_MSG_FIELD_NUMBER = 12;
    private java.util.List<Message.T_SET_ACCOUNT_STATUS_MSG> setAccountStatusMsg_;
    public java.util.List<Message.T_SET_ACCOUNT_STATUS_MSG> getSetAccountStatusMsgList() {
      return setAccountStatusMsg_;
    }
    public java.util.List<? extends Message.T_SET_ACCOUNT_STATUS_MSGOrBuilder> 
        getSetAccountStatusMsgOrBuilderList() {
      return setAccountStatusMsg_;
    }
    public int getSetAccountStatusMsgCount() {
      return setAccountStatusMsg_.size();
    }
    public Message.T_SET_ACCOUNT_STATUS_MSG getSetAccountStatusMsg(int index) {
      return setAccountStatusMsg_.get(index);
    }
    public Message.T_SET_ACCOUNT_STATUS_MSGOrBuilder getSetAccountStatusMsgOrBuilder(
        int index) {
      return setAccountStatusMsg_.get(index);
    }
    
    private void initFields() {
      snsMsg_ = java.util.Collections.emptyList();
      entMsg_ = java.util.Collections.emptyList();
      rptMsg_ = java.util.Collections.emptyList();
      eacMsg_ = java.util.Collections.emptyList();
      finMsg_ = java.util.Collections.emptyList();
      endflag_ = 0;
      maxidxOf0_ = 0;
      maxidxOf1_ = 0;
      usrMaxidxOf0_ = 0;
      usrMaxidxOf1_ = 0;
      mstCertificateMsg_ = java.util.Collections.emptyList();
      setAccountStatusMsg_ = java.util.Collections.emptyList();
    }
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      if (!hasEndflag()) {
        memoizedIsInitialized = 0;
        return false;
      }
      for (int i = 0; i < getSnsMsgCount(); i++) {
        if (!getSnsMsg(i).isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      for (int i = 0; i < getEntMsgCount(); i++) {
        if (!getEntMsg(i).isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      for (int i = 0; i < getRptMsgCount(); i++) {
        if (!getRptMsg(i).isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      for (int i = 0; i < getEacMsgCount(); i++) {
        if (!getEacMsg(i).isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      for (int i = 0; i < getFinMsgCount(); i++) {
        if (!getFinMsg(i).isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      for (int i = 0; i < getMstCertificateMsgCount(); i++) {
        if (!getMstCertificateMsg(i).isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      for (int i = 0; i < getSetAccountStatusMsgCount(); i++) {
        if (!getSetAccountStatusMsg(i).isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      memoizedIsInitialized = 1;
      return true;
    }
    
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      for (int i = 0; i < snsMsg_.size(); i++) {
        output.writeMessage(1, snsMsg_.get(i));
      }
      for (int i = 0; i < entMsg_.size(); i++) {
        output.writeMessage(2, entMsg_.get(i));
      }
      for (int i = 0; i < rptMsg_.size(); i++) {
        output.writeMessage(3, rptMsg_.get(i));
      }
      for (int i = 0; i < eacMsg_.size(); i++) {
        output.writeMessage(4, eacMsg_.get(i));
      }
      for (int i = 0; i < finMsg_.size(); i++) {
        output.writeMessage(5, finMsg_.get(i));
      }
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeInt32(6, endflag_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeUInt32(7, maxidxOf0_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeUInt32(8, maxidxOf1_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeUInt32(9, usrMaxidxOf0_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeUInt32(10, usrMaxidxOf1_);
      }
      for (int i = 0; i < mstCertificateMsg_.size(); i++) {
        output.writeMessage(11, mstCertificateMsg_.get(i));
      }
      for (int i = 0; i < setAccountStatusMsg_.size(); i++) {
        output.writeMessage(12, setAccountStatusMsg_.get(i));
      }
      getUnknownFields().writeTo(output);
    }
    
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      for (int i = 0; i < snsMsg_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, snsMsg_.get(i));
      }
      for (int i = 0; i < entMsg_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(2, entMsg_.get(i));
      }
      for (int i = 0; i < rptMsg_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(3, rptMsg_.get(i));
      }
      for (int i = 0; i < eacMsg_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(4, eacMsg_.get(i));
      }
      for (int i = 0; i < finMsg_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(5, finMsg_.get(i));
      }
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(6, endflag_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(7, maxidxOf0_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(8, maxidxOf1_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(9, usrMaxidxOf0_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(10, usrMaxidxOf1_);
      }
      for (int i = 0; i < mstCertificateMsg_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(11, mstCertificateMsg_.get(i));
      }
      for (int i = 0; i < setAccountStatusMsg_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(12, setAccountStatusMsg_.get(i));
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }
    
    private static final long serialVersionUID = 0L;
    @java.lang.Override
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }
    
    public static Pull.pull_msg_rsp parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Pull.pull_msg_rsp parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Pull.pull_msg_rsp parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Pull.pull_msg_rsp parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Pull.pull_msg_rsp parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static Pull.pull_msg_rsp parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    public static Pull.pull_msg_rsp parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static Pull.pull_msg_rsp parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static Pull.pull_msg_rsp parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static Pull.pull_msg_rsp parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(Pull.pull_msg_rsp prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }
    
    @java.lang.Override
    protected Builder newBuilderForType(
        com.google.protobuf.GeneratedMessage.BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    public static final class Builder extends
        com.google.protobuf.GeneratedMessage.Builder<Builder>
       implements Pull.pull_msg_rspOrBuilder {
      public static final com.google.protobuf.Descriptors.Descriptor
          getDescriptor() {
        return Pull.internal_static_pull_pull_msg_rsp_descriptor;
      }
      
      protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
          internalGetFieldAccessorTable() {
        return Pull.internal_static_pull_pull_msg_rsp_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                Pull.pull_msg_rsp.class, Pull.pull_msg_rsp.Builder.class);
      }
      
      // Construct using Pull.pull_msg_rsp.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }
      
      private Builder(BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders) {
          getSnsMsgFieldBuilder();
          getEntMsgFieldBuilder();
          getRptMsgFieldBuilder();
          getEacMsgFieldBuilder();
          getFinMsgFieldBuilder();
          getMstCertificateMsgFieldBuilder();
          getSetAccountStatusMsgFieldBuilder();
        }
      }
      private static Builder create() {
        return new Builder();
      }
      
      public Builder clear() {
        super.clear();
        if (snsMsgBuilder_ == null) {
          snsMsg_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000001);
        } else {
          snsMsgBuilder_.clear();
        }
        if (entMsgBuilder_ == null) {
          entMsg_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000002);
        } else {
          entMsgBuilder_.clear();
        }
        if (rptMsgBuilder_ == null) {
          rptMsg_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000004);
        } else {
          rptMsgBuilder_.clear();
        }
        if (eacMsgBuilder_ == null) {
          eacMsg_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000008);
        } else {
          eacMsgBuilder_.clear();
        }
        if (finMsgBuilder_ == null) {
          finMsg_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000010);
        } else {
          finMsgBuilder_.clear();
        }
        endflag_ = 0;
        bitField0_ = (bitField0_ & ~0x00000020);
        maxidxOf0_ = 0;
        bitField0_ = (bitField0_ & ~0x00000040);
        maxidxOf1_ = 0;
        bitField0_ = (bitField0_ & ~0x00000080);
        usrMaxidxOf0_ = 0;
        bitField0_ = (bitField0_ & ~0x00000100);
        usrMaxidxOf1_ = 0;
        bitField0_ = (bitField0_ & ~0x00000200);
        if (mstCertificateMsgBuilder_ == null) {
          mstCertificateMsg_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000400);
        } else {
          mstCertificateMsgBuilder_.clear();
        }
        if (setAccountStatusMsgBuilder_ == null) {
          setAccountStatusMsg_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000800);
        } else {
          setAccountStatusMsgBuilder_.clear();
        }
        return this;
      }
      
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }
      
      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return Pull.pull_msg_rsp.getDescriptor();
      }
      
      public Pull.pull_msg_rsp getDefaultInstanceForType() {
        return Pull.pull_msg_rsp.getDefaultInstance();
      }
      
      public Pull.pull_msg_rsp build() {
        Pull.pull_msg_rsp result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      public Pull.pull_msg_rsp buildPartial() {
        Pull.pull_msg_rsp result = new Pull.pull_msg_rsp(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (snsMsgBuilder_ == null) {
          if (((bitField0_ & 0x00000001) == 0x00000001)) {
            snsMsg_ = java.util.Collections.unmodifiableList(snsMsg_);
            bitField0_ = (bitField0_ & ~0x00000001);
          }
          result.snsMsg_ = snsMsg_;
        } else {
          result.snsMsg_ = snsMsgBuilder_.build();
        }
        if (entMsgBuilder_ == null) {
          if (((bitField0_ & 0x00000002) == 0x00000002)) {
            entMsg_ = java.util.Collections.unmodifiableList(entMsg_);
            bitField0_ = (bitField0_ & ~0x00000002);
          }
          result.entMsg_ = entMsg_;
        } else {
          result.entMsg_ = entMsgBuilder_.build();
        }
        if (rptMsgBuilder_ == null) {
          if (((bitField0_ & 0x00000004) == 0x00000004)) {
            rptMsg_ = java.util.Collections.unmodifiableList(rptMsg_);
            bitField0_ = (bitField0_ & ~0x00000004);
          }
          result.rptMsg_ = rptMsg_;
        } else {
          result.rptMsg_ = rptMsgBuilder_.build();
        }
        if (eacMsgBuilder_ == null) {
          if (((bitField0_ & 0x00000008) == 0x00000008)) {
            eacMsg_ = java.util.Collections.unmodifiableList(eacMsg_);
            bitField0_ = (bitField0_ & ~0x00000008);
          }
          result.eacMsg_ = eacMsg_;
        } else {
          result.eacMsg_ = eacMsgBuilder_.build();
        }
        if (finMsgBuilder_ == null) {
          if (((bitField0_ & 0x00000010) == 0x00000010)) {
            finMsg_ = java.util.Collections.unmodifiableList(finMsg_);
            bitField0_ = (bitField0_ & ~0x00000010);
          }
          result.finMsg_ = finMsg_;
        } else {
          result.finMsg_ = finMsgBuilder_.build();
        }
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
          to_bitField0_ |= 0x00000001;
        }
        result.endflag_ = endflag_;
        if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
          to_bitField0_ |= 0x00000002;
        }
        result.maxidxOf0_ = maxidxOf0_;
        if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
          to_bitField0_ |= 0x00000004;
        }
        result.maxidxOf1_ = maxidxOf1_;
        if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
          to_bitField0_ |= 0x00000008;
        }
        result.usrMaxidxOf0_ = usrMaxidxOf0_;
        if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
          to_bitField0_ |= 0x00000010;
        }
        result.usrMaxidxOf1_ = usrMaxidxOf1_;
        if (mstCertificateMsgBuilder_ == null) {
          if (((bitField0_ & 0x00000400) == 0x00000400)) {
            mstCertificateMsg_ = java.util.Collections.unmodifiableList(mstCertificateMsg_);
            bitField0_ = (bitField0_ & ~0x00000400);
          }
          result.mstCertificateMsg_ = mstCertificateMsg_;
        } else {
          result.mstCertificateMsg_ = mstCertificateMsgBuilder_.build();
        }
        if (setAccountStatusMsgBuilder_ == null) {
          if (((bitField0_ & 0x00000800) == 0x00000800)) {
            setAccountStatusMsg_ = java.util.Collections.unmodifiableList(setAccountStatusMsg_);
            bitField0_ = (bitField0_ & ~0x00000800);
          }
          result.setAccountStatusMsg_ = setAccountStatusMsg_;
        } else {
          result.setAccountStatusMsg_ = setAccountStatusMsgBuilder_.build();
        }
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }
      
      public Builder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof Pull.pull_msg_rsp) {
          return mergeFrom((Pull.pull_msg_rsp)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }
      
      public Builder mergeFrom(Pull.pull_msg_rsp other) {
        if (other == Pull.pull_msg_rsp.getDefaultInstance()) return this;
        if (snsMsgBuilder_ == null) {
          if (!other.snsMsg_.isEmpty()) {
            if (snsMsg_.isEmpty()) {
              snsMsg_ = other.snsMsg_;
              bitField0_ = (bitField0_ & ~0x00000001);
            } else {
              ensureSnsMsgIsMutable();
              snsMsg_.addAll(other.snsMsg_);
            }
            onChanged();
          }
        } else {
          if (!other.snsMsg_.isEmpty()) {
            if (snsMsgBuilder_.isEmpty()) {
              snsMsgBuilder_.dispose();
              snsMsgBuilder_ = null;
              snsMsg_ = other.snsMsg_;
              bitField0_ = (bitField0_ & ~0x00000001);
              snsMsgBuilder_ = 
                com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders ?
                   getSnsMsgFieldBuilder() : null;
            } else {
              snsMsgBuilder_.addAllMessages(other.snsMsg_);
            }
          }
        }
        if (entMsgBuilder_ == null) {
          if (!other.entMsg_.isEmpty()) {
            if (entMsg_.isEmpty()) {
              entMsg_ = other.entMsg_;
              bitField0_ = (bitField0_ & ~0x00000002);
            } else {
              ensureEntMsgIsMutable();
              entMsg_.addAll(other.entMsg_);
            }
            onChanged();
          }
        } else {
          if (!other.entMsg_.isEmpty()) {
            if (entMsgBuilder_.isEmpty()) {
              entMsgBuilder_.dispose();
              entMsgBuilder_ = null;
              entMsg_ = other.entMsg_;
              bitField0_ = (bitField0_ & ~0x00000002);
              entMsgBuilder_ = 
                com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders ?
                   getEntMsgFieldBuilder() : null;
            } else {
              entMsgBuilder_.addAllMessages(other.entMsg_);
            }
          }
        }
        if (rptMsgBuilder_ == null) {
          if (!other.rptMsg_.isEmpty()) {
            if (rptMsg_.isEmpty()) {
              rptMsg_ = other.rptMsg_;
              bitField0_ = (bitField0_ & ~0x00000004);
            } else {
              ensureRptMsgIsMutable();
              rptMsg_.addAll(other.rptMsg_);
            }
            onChanged();
          }
        } else {
          if (!other.rptMsg_.isEmpty()) {
            if (rptMsgBuilder_.isEmpty()) {
              rptMsgBuilder_.dispose();
              rptMsgBuilder_ = null;
              rptMsg_ = other.rptMsg_;
              bitField0_ = (bitField0_ & ~0x00000004);
              rptMsgBuilder_ = 
                com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders ?
                   getRptMsgFieldBuilder() : null;
            } else {
              rptMsgBuilder_.addAllMessages(other.rptMsg_);
            }
          }
        }
        if (eacMsgBuilder_ == null) {
          if (!other.eacMsg_.isEmpty()) {
            if (eacMsg_.isEmpty()) {
              eacMsg_ = other.eacMsg_;
              bitField0_ = (bitField0_ & ~0x00000008);
            } else {
              ensureEacMsgIsMutable();
              eacMsg_.addAll(other.eacMsg_);
            }
            onChanged();
          }
        } else {
          if (!other.eacMsg_.isEmpty()) {
            if (eacMsgBuilder_.isEmpty()) {
              eacMsgBuilder_.dispose();
              eacMsgBuilder_ = null;
              eacMsg_ = other.eacMsg_;
              bitField0_ = (bitField0_ & ~0x00000008);
              eacMsgBuilder_ = 
                com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders ?
                   getEacMsgFieldBuilder() : null;
            } else {
              eacMsgBuilder_.addAllMessages(other.eacMsg_);
            }
          }
        }
        if (finMsgBuilder_ == null) {
          if (!other.finMsg_.isEmpty()) {
            if (finMsg_.isEmpty()) {
              finMsg_ = other.finMsg_;
              bitField0_ = (bitField0_ & ~0x00000010);
            } else {
              ensureFinMsgIsMutable();
              finMsg_.addAll(other.finMsg_);
            }
            onChanged();
          }
        } else {
          if (!other.finMsg_.isEmpty()) {
            if (finMsgBuilder_.isEmpty()) {
              finMsgBuilder_.dispose();
              finMsgBuilder_ = null;
              finMsg_ = other.finMsg_;
              bitField0_ = (bitField0_ & ~0x00000010);
              finMsgBuilder_ = 
                com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders ?
                   getFinMsgFieldBuilder() : null;
            } else {
              finMsgBuilder_.addAllMessages(other.finMsg_);
            }
          }
        }
        if (other.hasEndflag()) {
          setEndflag(other.getEndflag());
        }
        if (other.hasMaxidxOf0()) {
          setMaxidxOf0(other.getMaxidxOf0());
        }
        if (other.hasMaxidxOf1()) {
          setMaxidxOf1(other.getMaxidxOf1());
        }
        if (other.hasUsrMaxidxOf0()) {
          setUsrMaxidxOf0(other.getUsrMaxidxOf0());
        }
        if (other.hasUsrMaxidxOf1()) {
          setUsrMaxidxOf1(other.getUsrMaxidxOf1());
        }
        if (mstCertificateMsgBuilder_ == null) {
          if (!other.mstCertificateMsg_.isEmpty()) {
            if (mstCertificateMsg_.isEmpty()) {
              mstCertificateMsg_ = other.mstCertificateMsg_;
              bitField0_ = (bitField0_ & ~0x00000400);
            } else {
              ensureMstCertificateMsgIsMutable();
              mstCertificateMsg_.addAll(other.mstCertificateMsg_);
            }
            onChanged();
          }
        } else {
          if (!other.mstCertificateMsg_.isEmpty()) {
            if (mstCertificateMsgBuilder_.isEmpty()) {
              mstCertificateMsgBuilder_.dispose();
              mstCertificateMsgBuilder_ = null;
              mstCertificateMsg_ = other.mstCertificateMsg_;
              bitField0_ = (bitField0_ & ~0x00000400);
              mstCertificateMsgBuilder_ = 
                com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders ?
                   getMstCertificateMsgFieldBuilder() : null;
            } else {
              mstCertificateMsgBuilder_.addAllMessages(other.mstCertificateMsg_);
            }
          }
        }
        if (setAccountStatusMsgBuilder_ == null) {
          if (!other.setAccountStatusMsg_.isEmpty()) {
            if (setAccountStatusMsg_.isEmpty()) {
              setAccountStatusMsg_ = other.setAccountStatusMsg_;
              bitField0_ = (bitField0_ & ~0x00000800);
            } else {
              ensureSetAccountStatusMsgIsMutable();
              setAccountStatusMsg_.addAll(other.setAccountStatusMsg_);
            }
            onChanged();
          }
        } else {
          if (!other.setAccountStatusMsg_.isEmpty()) {
            if (setAccountStatusMsgBuilder_.isEmpty()) {
              setAccountStatusMsgBuilder_.dispose();
              setAccountStatusMsgBuilder_ = null;
              setAccountStatusMsg_ = other.setAccountStatusMsg_;
              bitField0_ = (bitField0_ & ~0x00000800);
              setAccountStatusMsgBuilder_ = 
                com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders ?
                   getSetAccountStatusMsgFieldBuilder() : null;
            } else {
              setAccountStatusMsgBuilder_.addAllMessages(other.setAccountStatusMsg_);
            }
          }
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }
      
      public final boolean isInitialized() {
        if (!hasEndflag()) {
          
          return false;
        }
        for (int i = 0; i < getSnsMsgCount(); i++) {
          if (!getSnsMsg(i).isInitialized()) {
            
            return false;
          }
        }
        for (int i = 0; i < getEntMsgCount(); i++) {
          if (!getEntMsg(i).isInitialized()) {
            
            return false;
          }
        }
        for (int i = 0; i < getRptMsgCount(); i++) {
          if (!getRptMsg(i).isInitialized()) {
            
            return false;
          }
        }
        for (int i = 0; i < getEacMsgCount(); i++) {
          if (!getEacMsg(i).isInitialized()) {
            
            return false;
          }
        }
        for (int i = 0; i < getFinMsgCount(); i++) {
          if (!getFinMsg(i).isInitialized()) {
            
            return false;
          }
        }
        for (int i = 0; i < getMstCertificateMsgCount(); i++) {
          if (!getMstCertificateMsg(i).isInitialized()) {
            
            return false;
          }
        }
        for (int i = 0; i < getSetAccountStatusMsgCount(); i++) {
          if (!getSetAccountStatusMsg(i).isInitialized()) {
            
            return false;
          }
        }
        return true;
      }
      
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        Pull.pull_msg_rsp parsedMessage = null;
        try {
          parsedMessage = Pull.pull_msg_rsp.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          parsedMessage = (Pull.pull_msg_rsp) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      
      private int bitField0_;
      
      // repeated .message.T_SNS_MSG sns_msg = 1;
      private java.util.List<Message.T_SNS_MSG> snsMsg_ =
        java.util.Collections.emptyList();
      private void ensureSnsMsgIsMutable() {
        if (!((bitField0_ & 0x00000001) == 0x00000001)) {
          snsMsg_ = new java.util.ArrayList<Message.T_SNS_MSG>(snsMsg_);
          bitField0_ |= 0x00000001;
         }
      }
      
      private com.google.protobuf.RepeatedFieldBuilder<
          Message.T_SNS_MSG, Message.T_SNS_MSG.Builder, Message.T_SNS_MSGOrBuilder> snsMsgBuilder_;
      
      public java.util.List<Message.T_SNS_MSG> getSnsMsgList() {
        if (snsMsgBuilder_ == null) {
          return java.util.Collections.unmodifiableList(snsMsg_);
        } else {
          return snsMsgBuilder_.getMessageList();
        }
      }
      public int getSnsMsgCount() {
        if (snsMsgBuilder_ == null) {
          return snsMsg_.size();
        } else {
          return snsMsgBuilder_.getCount();
        }
      }
      public Message.T_SNS_MSG getSnsMsg(int index) {
        if (snsMsgBuilder_ == null) {
          return snsMsg_.get(index);
        } else {
          return snsMsgBuilder_.getMessage(index);
        }
      }
      public Builder setSnsMsg(
          int index, Message.T_SNS_MSG value) {
        if (snsMsgBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureSnsMsgIsMutable();
          snsMsg_.set(index, value);
          onChanged();
        } else {
          snsMsgBuilder_.setMessage(index, value);
        }
        return this;
      }
      public Builder setSnsMsg(
          int index, Message.T_SNS_MSG.Builder builderForValue) {
        if (snsMsgBuilder_ == null) {
          ensureSnsMsgIsMutable();
          snsMsg_.set(index, builderForValue.build());
          onChanged();
        } else {
          snsMsgBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      public Builder addSnsMsg(Message.T_SNS_MSG value) {
        if (snsMsgBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureSnsMsgIsMutable();
          snsMsg_.add(value);
          onChanged();
        } else {
          snsMsgBuilder_.addMessage(value);
        }
        return this;
      }
      public Builder addSnsMsg(
          int index, Message.T_SNS_MSG value) {
        if (snsMsgBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureSnsMsgIsMutable();
          snsMsg_.add(index, value);
          onChanged();
        } else {
          snsMsgBuilder_.addMessage(index, value);
        }
        return this;
      }
      public Builder addSnsMsg(
          Message.T_SNS_MSG.Builder builderForValue) {
        if (snsMsgBuilder_ == null) {
          ensureSnsMsgIsMutable();
          snsMsg_.add(builderForValue.build());
          onChanged();
        } else {
          snsMsgBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      public Builder addSnsMsg(
          int index, Message.T_SNS_MSG.Builder builderForValue) {
        if (snsMsgBuilder_ == null) {
          ensureSnsMsgIsMutable();
          snsMsg_.add(index, builderForValue.build());
          onChanged();
        } else {
          snsMsgBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      public Builder addAllSnsMsg(
          java.lang.Iterable<? extends Message.T_SNS_MSG> values) {
        if (snsMsgBuilder_ == null) {
          ensureSnsMsgIsMutable();
          super.addAll(values, snsMsg_);
          onChanged();
        } else {
          snsMsgBuilder_.addAllMessages(values);
        }
        return this;
      }
      public Builder clearSnsMsg() {
        if (snsMsgBuilder_ == null) {
          snsMsg_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000001);
          onChanged();
        } else {
          snsMsgBuilder_.clear();
        }
        return this;
      }
      public Builder removeSnsMsg(int index) {
        if (snsMsgBuilder_ == null) {
          ensureSnsMsgIsMutable();
          snsMsg_.remove(index);
          onChanged();
        } else {
          snsMsgBuilder_.remove(index);
        }
        return this;
      }
      public Message.T_SNS_MSG.Builder getSnsMsgBuilder(
          int index) {
        return getSnsMsgFieldBuilder().getBuilder(index);
      }
      public Message.T_SNS_MSGOrBuilder getSnsMsgOrBuilder(
          int index) {
        if (snsMsgBuilder_ == null) {
          return snsMsg_.get(index);  } else {
          return snsMsgBuilder_.getMessageOrBuilder(index);
        }
      }
      public java.util.List<? extends Message.T_SNS_MSGOrBuilder> 
           getSnsMsgOrBuilderList() {
        if (snsMsgBuilder_ != null) {
          return snsMsgBuilder_.getMessageOrBuilderList();
        } else {
          return java.util.Collections.unmodifiableList(snsMsg_);
        }
      }
      public Message.T_SNS_MSG.Builder addSnsMsgBuilder() {
        return getSnsMsgFieldBuilder().addBuilder(
            Message.T_SNS_MSG.getDefaultInstance());
      }
      public Message.T_SNS_MSG.Builder addSnsMsgBuilder(
          int index) {
        return getSnsMsgFieldBuilder().addBuilder(
            index, Message.T_SNS_MSG.getDefaultInstance());
      }
      public java.util.List<Message.T_SNS_MSG.Builder> 
           getSnsMsgBuilderList() {
        return getSnsMsgFieldBuilder().getBuilderList();
      }
      private com.google.protobuf.RepeatedFieldBuilder<
          Message.T_SNS_MSG, Message.T_SNS_MSG.Builder, Message.T_SNS_MSGOrBuilder> 
          getSnsMsgFieldBuilder() {
        if (snsMsgBuilder_ == null) {
          snsMsgBuilder_ = new com.google.protobuf.RepeatedFieldBuilder<
              Message.T_SNS_MSG, Message.T_SNS_MSG.Builder, Message.T_SNS_MSGOrBuilder>(
                  snsMsg_,
                  ((bitField0_ & 0x00000001) == 0x00000001),
                  getParentForChildren(),
                  isClean());
          snsMsg_ = null;
        }
        return snsMsgBuilder_;
      }
      
      // repeated .message.T_ENT_MSG ent_msg = 2;
      private java.util.List<Message.T_ENT_MSG> entMsg_ =
        java.util.Collections.emptyList();
      private void ensureEntMsgIsMutable() {
        if (!((bitField0_ & 0x00000002) == 0x00000002)) {
          entMsg_ = new java.util.ArrayList<Message.T_ENT_MSG>(entMsg_);
          bitField0_ |= 0x00000002;
         }
      }
      
      private com.google.protobuf.RepeatedFieldBuilder<
          Message.T_ENT_MSG, Message.T_ENT_MSG.Builder, Message.T_ENT_MSGOrBuilder> entMsgBuilder_;
      
      public java.util.List<Message.T_ENT_MSG> getEntMsgList() {
        if (entMsgBuilder_ == null) {
          return java.util.Collections.unmodifiableList(entMsg_);
        } else {
          return entMsgBuilder_.getMessageList();
        }
      }
      public int getEntMsgCount() {
        if (entMsgBuilder_ == null) {
          return entMsg_.size();
        } else {
          return entMsgBuilder_.getCount();
        }
      }
      public Message.T_ENT_MSG getEntMsg(int index) {
        if (entMsgBuilder_ == null) {
          return entMsg_.get(index);
        } else {
          return entMsgBuilder_.getMessage(index);
        }
      }
      public Builder setEntMsg(
          int index, Message.T_ENT_MSG value) {
        if (entMsgBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureEntMsgIsMutable();
          entMsg_.set(index, value);
          onChanged();
        } else {
          entMsgBuilder_.setMessage(index, value);
        }
        return this;
      }
      public Builder setEntMsg(
          int index, Message.T_ENT_MSG.Builder builderForValue) {
        if (entMsgBuilder_ == null) {
          ensureEntMsgIsMutable();
          entMsg_.set(index, builderForValue.build());
          onChanged();
        } else {
          entMsgBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      public Builder addEntMsg(Message.T_ENT_MSG value) {
        if (entMsgBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureEntMsgIsMutable();
          entMsg_.add(value);
          onChanged();
        } else {
          entMsgBuilder_.addMessage(value);
        }
        return this;
      }
      public Builder addEntMsg(
          int index, Message.T_ENT_MSG value) {
        if (entMsgBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureEntMsgIsMutable();
          entMsg_.add(index, value);
          onChanged();
        } else {
          entMsgBuilder_.addMessage(index, value);
        }
        return this;
      }
      public Builder addEntMsg(
          Message.T_ENT_MSG.Builder builderForValue) {
        if (entMsgBuilder_ == null) {
          ensureEntMsgIsMutable();
          entMsg_.add(builderForValue.build());
          onChanged();
        } else {
          entMsgBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      public Builder addEntMsg(
          int index, Message.T_ENT_MSG.Builder builderForValue) {
        if (entMsgBuilder_ == null) {
          ensureEntMsgIsMutable();
          entMsg_.add(index, builderForValue.build());
          onChanged();
        } else {
          entMsgBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      public Builder addAllEntMsg(
          java.lang.Iterable<? extends Message.T_ENT_MSG> values) {
        if (entMsgBuilder_ == null) {
          ensureEntMsgIsMutable();
          super.addAll(values, entMsg_);
          onChanged();
        } else {
          entMsgBuilder_.addAllMessages(values);
        }
        return this;
      }
      public Builder clearEntMsg() {
        if (entMsgBuilder_ == null) {
          entMsg_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000002);
          onChanged();
        } else {
          entMsgBuilder_.clear();
        }
        return this;
      }
      public Builder removeEntMsg(int index) {
        if (entMsgBuilder_ == null) {
          ensureEntMsgIsMutable();
          entMsg_.remove(index);
          onChanged();
        } else {
          entMsgBuilder_.remove(index);
        }
        return this;
      }
      public Message.T_ENT_MSG.Builder getEntMsgBuilder(
          int index) {
        return getEntMsgFieldBuilder().getBuilder(index);
      }
      public Message.T_ENT_MSGOrBuilder getEntMsgOrBuilder(
          int index) {
        if (entMsgBuilder_ == null) {
          return entMsg_.get(index);  } else {
          return entMsgBuilder_.getMessageOrBuilder(index);
        }
      }
      public java.util.List<? extends Message.T_ENT_MSGOrBuilder> 
           getEntMsgOrBuilderList() {
        if (entMsgBuilder_ != null) {
          return entMsgBuilder_.getMessageOrBuilderList();
        } else {
          return java.util.Collections.unmodifiableList(entMsg_);
        }
      }
      public Message.T_ENT_MSG.Builder addEntMsgBuilder() {
        return getEntMsgFieldBuilder().addBuilder(
            Message.T_ENT_MSG.getDefaultInstance());
      }
      public Message.T_ENT_MSG.Builder addEntMsgBuilder(
          int index) {
        return getEntMsgFieldBuilder().addBuilder(
            index, Message.T_ENT_MSG.getDefaultInstance());
      }
      public java.util.List<Message.T_ENT_MSG.Builder> 
           getEntMsgBuilderList() {
        return getEntMsgFieldBuilder().getBuilderList();
      }
      private com.google.protobuf.RepeatedFieldBuilder<
          Message.T_ENT_MSG, Message.T_ENT_MSG.Builder, Message.T_ENT_MSGOrBuilder> 
          getEntMsgFieldBuilder() {
        if (entMsgBuilder_ == null) {
          entMsgBuilder_ = new com.google.protobuf.RepeatedFieldBuilder<
              Message.T_ENT_MSG, Message.T_ENT_MSG.Builder, Message.T_ENT_MSGOrBuilder>(
                  entMsg_,
                  ((bitField0_ & 0x00000002) == 0x00000002),
                  getParentForChildren(),
                  isClean());
          entMsg_ = null;
        }
        return entMsgBuilder_;
      }
      
      // repeated .report.report_notify_msg rpt_msg = 3;
      private java.util.List<Report.report_notify_msg> rptMsg_ =
        java.util.Collections.emptyList();
      private void ensureRptMsgIsMutable() {
        if (!((bitField0_ & 0x00000004) == 0x00000004)) {
          rptMsg_ = new java.util.ArrayList<Report.report_notify_msg>(rptMsg_);
          bitField0_ |= 0x00000004;
         }
      }
      
      private com.google.protobuf.RepeatedFieldBuilder<
          Report.report_notify_msg, Report.report_notify_msg.Builder, Report.report_notify_msgOrBuilder> rptMsgBuilder_;
      
      public java.util.List<Report.report_notify_msg> getRptMsgList() {
        if (rptMsgBuilder_ == null) {
          return java.util.Collections.unmodifiableList(rptMsg_);
        } else {
          return rptMsgBuilder_.getMessageList();
        }
      }
      public int getRptMsgCount() {
        if (rptMsgBuilder_ == null) {
          return rptMsg_.size();
        } else {
          return rptMsgBuilder_.getCount();
        }
      }
      public Report.report_notify_msg getRptMsg(int index) {
        if (rptMsgBuilder_ == null) {
          return rptMsg_.get(index);
        } else {
          return rptMsgBuilder_.getMessage(index);
        }
      }
      public Builder setRptMsg(
          int index, Report.report_notify_msg value) {
        if (rptMsgBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureRptMsgIsMutable();
          rptMsg_.set(index, value);
          onChanged();
        } else {
          rptMsgBuilder_.setMessage(index, value);
        }
        return this;
      }
      public Builder setRptMsg(
          int index, Report.report_notify_msg.Builder builderForValue) {
        if (rptMsgBuilder_ == null) {
          ensureRptMsgIsMutable();
          rptMsg_.set(index, builderForValue.build());
          onChanged();
        } else {
          rptMsgBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      public Builder addRptMsg(Report.report_notify_msg value) {
        if (rptMsgBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureRptMsgIsMutable();
          rptMsg_.add(value);
          onChanged();
        } else {
          rptMsgBuilder_.addMessage(value);
        }
        return this;
      }
      public Builder addRptMsg(
          int index, Report.report_notify_msg value) {
        if (rptMsgBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureRptMsgIsMutable();
          rptMsg_.add(index, value);
          onChanged();
        } else {
          rptMsgBuilder_.addMessage(index, value);
        }
        return this;
      }
      public Builder addRptMsg(
          Report.report_notify_msg.Builder builderForValue) {
        if (rptMsgBuilder_ == null) {
          ensureRptMsgIsMutable();
          rptMsg_.add(builderForValue.build());
          onChanged();
        } else {
          rptMsgBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      public Builder addRptMsg(
          int index, Report.report_notify_msg.Builder builderForValue) {
        if (rptMsgBuilder_ == null) {
          ensureRptMsgIsMutable();
          rptMsg_.add(index, builderForValue.build());
          onChanged();
        } else {
          rptMsgBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      public Builder addAllRptMsg(
          java.lang.Iterable<? extends Report.report_notify_msg> values) {
        if (rptMsgBuilder_ == null) {
          ensureRptMsgIsMutable();
          super.addAll(values, rptMsg_);
          onChanged();
        } else {
          rptMsgBuilder_.addAllMessages(values);
        }
        return this;
      }
      public Builder clearRptMsg() {
        if (rptMsgBuilder_ == null) {
          rptMsg_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000004);
          onChanged();
        } else {
          rptMsgBuilder_.clear();
        }
        return this;
      }
      public Builder removeRptMsg(int index) {
        if (rptMsgBuilder_ == null) {
          ensureRptMsgIsMutable();
          rptMsg_.remove(index);
          onChanged();
        } else {
          rptMsgBuilder_.remove(index);
        }
        return this;
      }
      public Report.report_notify_msg.Builder getRptMsgBuilder(
          int index) {
        return getRptMsgFieldBuilder().getBuilder(index);
      }
      public Report.report_notify_msgOrBuilder getRptMsgOrBuilder(
          int index) {
        if (rptMsgBuilder_ == null) {
          return rptMsg_.get(index);  } else {
          return rptMsgBuilder_.getMessageOrBuilder(index);
        }
      }
      public java.util.List<? extends Report.report_notify_msgOrBuilder> 
           getRptMsgOrBuilderList() {
        if (rptMsgBuilder_ != null) {
          return rptMsgBuilder_.getMessageOrBuilderList();
        } else {
          return java.util.Collections.unmodifiableList(rptMsg_);
        }
      }
      public Report.report_notify_msg.Builder addRptMsgBuilder() {
        return getRptMsgFieldBuilder().addBuilder(
            Report.report_notify_msg.getDefaultInstance());
      }
      public Report.report_notify_msg.Builder addRptMsgBuilder(
          int index) {
        return getRptMsgFieldBuilder().addBuilder(
            index, Report.report_notify_msg.getDefaultInstance());
      }
      public java.util.List<Report.report_notify_msg.Builder> 
           getRptMsgBuilderList() {
        return getRptMsgFieldBuilder().getBuilderList();
      }
      private com.google.protobuf.RepeatedFieldBuilder<
          Report.report_notify_msg, Report.report_notify_msg.Builder, Report.report_notify_msgOrBuilder> 
          getRptMsgFieldBuilder() {
        if (rptMsgBuilder_ == null) {
          rptMsgBuilder_ = new com.google.protobuf.RepeatedFieldBuilder<
              Report.report_notify_msg, Report.report_notify_msg.Builder, Report.report_notify_msgOrBuilder>(
                  rptMsg_,
                  ((bitField0_ & 0x00000004) == 0x00000004),
                  getParentForChildren(),
                  isClean());
          rptMsg_ = null;
        }
        return rptMsgBuilder_;
      }
      
      // repeated .message.ent_auth_ctrl_msg eac_msg = 4;
      private java.util.List<Message.ent_auth_ctrl_msg> eacMsg_ =
        java.util.Collections.emptyList();
      private void ensureEacMsgIsMutable() {
        if (!((bitField0_ & 0x00000008) == 0x00000008)) {
          eacMsg_ = new java.util.ArrayList<Message.ent_auth_ctrl_msg>(eacMsg_);
          bitField0_ |= 0x00000008;
         }
      }
      
      private com.google.protobuf.RepeatedFieldBuilder<
          Message.ent_auth_ctrl_msg, Message.ent_auth_ctrl_msg.Builder, Message.ent_auth_ctrl_msgOrBuilder> eacMsgBuilder_;
      
      public java.util.List<Message.ent_auth_ctrl_msg> getEacMsgList() {
        if (eacMsgBuilder_ == null) {
          return java.util.Collections.unmodifiableList(eacMsg_);
        } else {
          return eacMsgBuilder_.getMessageList();
        }
      }
      public int getEacMsgCount() {
        if (eacMsgBuilder_ == null) {
          return eacMsg_.size();
        } else {
          return eacMsgBuilder_.getCount();
        }
      }
      public Message.ent_auth_ctrl_msg getEacMsg(int index) {
        if (eacMsgBuilder_ == null) {
          return eacMsg_.get(index);
        } else {
          return eacMsgBuilder_.getMessage(index);
        }
      }
      public Builder setEacMsg(
          int index, Message.ent_auth_ctrl_msg value) {
        if (eacMsgBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureEacMsgIsMutable();
          eacMsg_.set(index, value);
          onChanged();
        } else {
          eacMsgBuilder_.setMessage(index, value);
        }
        return this;
      }
      public Builder setEacMsg(
          int index, Message.ent_auth_ctrl_msg.Builder builderForValue) {
        if (eacMsgBuilder_ == null) {
          ensureEacMsgIsMutable();
          eacMsg_.set(index, builderForValue.build());
          onChanged();
        } else {
          eacMsgBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      public Builder addEacMsg(Message.ent_auth_ctrl_msg value) {
        if (eacMsgBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureEacMsgIsMutable();
          eacMsg_.add(value);
          onChanged();
        } else {
          eacMsgBuilder_.addMessage(value);
        }
        return this;
      }
      public Builder addEacMsg(
          int index, Message.ent_auth_ctrl_msg value) {
        if (eacMsgBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureEacMsgIsMutable();
          eacMsg_.add(index, value);
          onChanged();
        } else {
          eacMsgBuilder_.addMessage(index, value);
        }
        return this;
      }
      public Builder addEacMsg(
          Message.ent_auth_ctrl_msg.Builder builderForValue) {
        if (eacMsgBuilder_ == null) {
          ensureEacMsgIsMutable();
          eacMsg_.add(builderForValue.build());
          onChanged();
        } else {
          eacMsgBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      public Builder addEacMsg(
          int index, Message.ent_auth_ctrl_msg.Builder builderForValue) {
        if (eacMsgBuilder_ == null) {
          ensureEacMsgIsMutable();
          eacMsg_.add(index, builderForValue.build());
          onChanged();
        } else {
          eacMsgBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      public Builder addAllEacMsg(
          java.lang.Iterable<? extends Message.ent_auth_ctrl_msg> values) {
        if (eacMsgBuilder_ == null) {
          ensureEacMsgIsMutable();
          super.addAll(values, eacMsg_);
          onChanged();
        } else {
          eacMsgBuilder_.addAllMessages(values);
        }
        return this;
      }
      public Builder clearEacMsg() {
        if (eacMsgBuilder_ == null) {
          eacMsg_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000008);
          onChanged();
        } else {
          eacMsgBuilder_.clear();
        }
        return this;
      }
      public Builder removeEacMsg(int index) {
        if (eacMsgBuilder_ == null) {
          ensureEacMsgIsMutable();
          eacMsg_.remove(index);
          onChanged();
        } else {
          eacMsgBuilder_.remove(index);
        }
        return this;
      }
      public Message.ent_auth_ctrl_msg.Builder getEacMsgBuilder(
          int index) {
        return getEacMsgFieldBuilder().getBuilder(index);
      }
      public Message.ent_auth_ctrl_msgOrBuilder getEacMsgOrBuilder(
          int index) {
        if (eacMsgBuilder_ == null) {
          return eacMsg_.get(index);  } else {
          return eacMsgBuilder_.getMessageOrBuilder(index);
        }
      }
      public java.util.List<? extends Message.ent_auth_ctrl_msgOrBuilder> 
           getEacMsgOrBuilderList() {
        if (eacMsgBuilder_ != null) {
          return eacMsgBuilder_.getMessageOrBuilderList();
        } else {
          return java.util.Collections.unmodifiableList(eacMsg_);
        }
      }
      public Message.ent_auth_ctrl_msg.Builder addEacMsgBuilder() {
        return getEacMsgFieldBuilder().addBuilder(
            Message.ent_auth_ctrl_msg.getDefaultInstance());
      }
      public Message.ent_auth_ctrl_msg.Builder addEacMsgBuilder(
          int index) {
        return getEacMsgFieldBuilder().addBuilder(
            index, Message.ent_auth_ctrl_msg.getDefaultInstance());
      }
      public java.util.List<Message.ent_auth_ctrl_msg.Builder> 
           getEacMsgBuilderList() {
        return getEacMsgFieldBuilder().getBuilderList();
      }
      private com.google.protobuf.RepeatedFieldBuilder<
          Message.ent_auth_ctrl_msg, Message.ent_auth_ctrl_msg.Builder, Message.ent_auth_ctrl_msgOrBuilder> 
          getEacMsgFieldBuilder() {
        if (eacMsgBuilder_ == null) {
          eacMsgBuilder_ = new com.google.protobuf.RepeatedFieldBuilder<
              Message.ent_auth_ctrl_msg, Message.ent_auth_ctrl_msg.Builder, Message.ent_auth_ctrl_msgOrBuilder>(
                  eacMsg_,
                  ((bitField0_ & 0x00000008) == 0x00000008),
                  getParentForChildren(),
                  isClean());
          eacMsg_ = null;
        }
        return eacMsgBuilder_;
      }
      
      // repeated .message.T_FIN_MSG fin_msg = 5;
      private java.util.List<Message.T_FIN_MSG> finMsg_ =
        java.util.Collections.emptyList();
      private void ensureFinMsgIsMutable() {
        if (!((bitField0_ & 0x00000010) == 0x00000010)) {
          finMsg_ = new java.util.ArrayList<Message.T_FIN_MSG>(finMsg_);
          bitField0_ |= 0x00000010;
         }
      }
      
      private com.google.protobuf.RepeatedFieldBuilder<
          Message.T_FIN_MSG, Message.T_FIN_MSG.Builder, Message.T_FIN_MSGOrBuilder> finMsgBuilder_;
      
      public java.util.List<Message.T_FIN_MSG> getFinMsgList() {
        if (finMsgBuilder_ == null) {
          return java.util.Collections.unmodifiableList(finMsg_);
        } else {
          return finMsgBuilder_.getMessageList();
        }
      }
      public int getFinMsgCount() {
        if (finMsgBuilder_ == null) {
          return finMsg_.size();
        } else {
          return finMsgBuilder_.getCount();
        }
      }
      public Message.T_FIN_MSG getFinMsg(int index) {
        if (finMsgBuilder_ == null) {
          return finMsg_.get(index);
        } else {
          return finMsgBuilder_.getMessage(index);
        }
      }
      public Builder setFinMsg(
          int index, Message.T_FIN_MSG value) {
        if (finMsgBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureFinMsgIsMutable();
          finMsg_.set(index, value);
          onChanged();
        } else {
          finMsgBuilder_.setMessage(index, value);
        }
        return this;
      }
      public Builder setFinMsg(
          int index, Message.T_FIN_MSG.Builder builderForValue) {
        if (finMsgBuilder_ == null) {
          ensureFinMsgIsMutable();
          finMsg_.set(index, builderForValue.build());
          onChanged();
        } else {
          finMsgBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      public Builder addFinMsg(Message.T_FIN_MSG value) {
        if (finMsgBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureFinMsgIsMutable();
          finMsg_.add(value);
          onChanged();
        } else {
          finMsgBuilder_.addMessage(value);
        }
        return this;
      }
      public Builder addFinMsg(
          int index, Message.T_FIN_MSG value) {
        if (finMsgBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureFinMsgIsMutable();
          finMsg_.add(index, value);
          onChanged();
        } else {
          finMsgBuilder_.addMessage(index, value);
        }
        return this;
      }
      public Builder addFinMsg(
          Message.T_FIN_MSG.Builder builderForValue) {
        if (finMsgBuilder_ == null) {
          ensureFinMsgIsMutable();
          finMsg_.add(builderForValue.build());
          onChanged();
        } else {
          finMsgBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      public Builder addFinMsg(
          int index, Message.T_FIN_MSG.Builder builderForValue) {
        if (finMsgBuilder_ == null) {
          ensureFinMsgIsMutable();
          finMsg_.add(index, builderForValue.build());
          onChanged();
        } else {
          finMsgBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      public Builder addAllFinMsg(
          java.lang.Iterable<? extends Message.T_FIN_MSG> values) {
        if (finMsgBuilder_ == null) {
          ensureFinMsgIsMutable();
          super.addAll(values, finMsg_);
          onChanged();
        } else {
          finMsgBuilder_.addAllMessages(values);
        }
        return this;
      }
      public Builder clearFinMsg() {
        if (finMsgBuilder_ == null) {
          finMsg_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000010);
          onChanged();
        } else {
          finMsgBuilder_.clear();
        }
        return this;
      }
      public Builder removeFinMsg(int index) {
        if (finMsgBuilder_ == null) {
          ensureFinMsgIsMutable();
          finMsg_.remove(index);
          onChanged();
        } else {
          finMsgBuilder_.remove(index);
        }
        return this;
      }
      public Message.T_FIN_MSG.Builder getFinMsgBuilder(
          int index) {
        return getFinMsgFieldBuilder().getBuilder(index);
      }
      public Message.T_FIN_MSGOrBuilder getFinMsgOrBuilder(
          int index) {
        if (finMsgBuilder_ == null) {
          return finMsg_.get(index);  } else {
          return finMsgBuilder_.getMessageOrBuilder(index);
        }
      }
      public java.util.List<? extends Message.T_FIN_MSGOrBuilder> 
           getFinMsgOrBuilderList() {
        if (finMsgBuilder_ != null) {
          return finMsgBuilder_.getMessageOrBuilderList();
        } else {
          return java.util.Collections.unmodifiableList(finMsg_);
        }
      }
      public Message.T_FIN_MSG.Builder addFinMsgBuilder() {
        return getFinMsgFieldBuilder().addBuilder(
            Message.T_FIN_MSG.getDefaultInstance());
      }
      public Message.T_FIN_MSG.Builder addFinMsgBuilder(
          int index) {
        return getFinMsgFieldBuilder().addBuilder(
            index, Message.T_FIN_MSG.getDefaultInstance());
      }
      public java.util.List<Message.T_FIN_MSG.Builder> 
           getFinMsgBuilderList() {
        return getFinMsgFieldBuilder().getBuilderList();
      }
      private com.google.protobuf.RepeatedFieldBuilder<
          Message.T_FIN_MSG, Message.T_FIN_MSG.Builder, Message.T_FIN_MSGOrBuilder> 
          getFinMsgFieldBuilder() {
        if (finMsgBuilder_ == null) {
          finMsgBuilder_ = new com.google.protobuf.RepeatedFieldBuilder<
              Message.T_FIN_MSG, Message.T_FIN_MSG.Builder, Message.T_FIN_MSGOrBuilder>(
                  finMsg_,
                  ((bitField0_ & 0x00000010) == 0x00000010),
                  getParentForChildren(),
                  isClean());
          finMsg_ = null;
        }
        return finMsgBuilder_;
      }
      
      // required int32 endflag = 6;
      private int endflag_ ;
      public boolean hasEndflag() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      public int getEndflag() {
        return endflag_;
      }
      public Builder setEndflag(int value) {
        bitField0_ |= 0x00000020;
        endflag_ = value;
        onChanged();
        return this;
      }
      public Builder clearEndflag() {
        bitField0_ = (bitField0_ & ~0x00000020);
        endflag_ = 0;
        onChanged();
        return this;
      }
      
      // optional uint32 maxidx_of_0 = 7;
      private int maxidxOf0_ ;
      public boolean hasMaxidxOf0() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
      }
      public int getMaxidxOf0() {
        return maxidxOf0_;
      }
      public Builder setMaxidxOf0(int value) {
        bitField0_ |= 0x00000040;
        maxidxOf0_ = value;
        onChanged();
        return this;
      }
      public Builder clearMaxidxOf0() {
        bitField0_ = (bitField0_ & ~0x00000040);
        maxidxOf0_ = 0;
        onChanged();
        return this;
      }
      
      // optional uint32 maxidx_of_1 = 8;
      private int maxidxOf1_ ;
      public boolean hasMaxidxOf1() {
        return ((bitField0_ & 0x00000080) == 0x00000080);
      }
      public int getMaxidxOf1() {
        return maxidxOf1_;
      }
      public Builder setMaxidxOf1(int value) {
        bitField0_ |= 0x00000080;
        maxidxOf1_ = value;
        onChanged();
        return this;
      }
      public Builder clearMaxidxOf1() {
        bitField0_ = (bitField0_ & ~0x00000080);
        maxidxOf1_ = 0;
        onChanged();
        return this;
      }
      
      // optional uint32 usr_maxidx_of_0 = 9;
      private int usrMaxidxOf0_ ;
      public boolean hasUsrMaxidxOf0() {
        return ((bitField0_ & 0x00000100) == 0x00000100);
      }
      public int getUsrMaxidxOf0() {
        return usrMaxidxOf0_;
      }
      public Builder setUsrMaxidxOf0(int value) {
        bitField0_ |= 0x00000100;
        usrMaxidxOf0_ = value;
        onChanged();
        return this;
      }
      public Builder clearUsrMaxidxOf0() {
        bitField0_ = (bitField0_ & ~0x00000100);
        usrMaxidxOf0_ = 0;
        onChanged();
        return this;
      }
      
      // optional uint32 usr_maxidx_of_1 = 10;
      private int usrMaxidxOf1_ ;
      public boolean hasUsrMaxidxOf1() {
        return ((bitField0_ & 0x00000200) == 0x00000200);
      }
      public int getUsrMaxidxOf1() {
        return usrMaxidxOf1_;
      }
      public Builder setUsrMaxidxOf1(int value) {
        bitField0_ |= 0x00000200;
        usrMaxidxOf1_ = value;
        onChanged();
        return this;
      }
      public Builder clearUsrMaxidxOf1() {
        bitField0_ = (bitField0_ & ~0x00000200);
        usrMaxidxOf1_ = 0;
        onChanged();
        return this;
      }
      
      // repeated .message.T_MST_CERTIFICATION_MSG mst_certificate_msg = 11;
      private java.util.List<Message.T_MST_CERTIFICATION_MSG> mstCertificateMsg_ =
        java.util.Collections.emptyList();
      private void ensureMstCertificateMsgIsMutable() {
        if (!((bitField0_ & 0x00000400) == 0x00000400)) {
          mstCertificateMsg_ = new java.util.ArrayList<Message.T_MST_CERTIFICATION_MSG>(mstCertificateMsg_);
          bitField0_ |= 0x00000400;
         }
      }
      
      private com.google.protobuf.RepeatedFieldBuilder<
          Message.T_MST_CERTIFICATION_MSG, Message.T_MST_CERTIFICATION_MSG.Builder, Message.T_MST_CERTIFICATION_MSGOrBuilder> mstCertificateMsgBuilder_;
      
      public java.util.List<Message.T_MST_CERTIFICATION_MSG> getMstCertificateMsgList() {
        if (mstCertificateMsgBuilder_ == null) {
          return java.util.Collections.unmodifiableList(mstCertificateMsg_);
        } else {
          return mstCertificateMsgBuilder_.getMessageList();
        }
      }
      public int getMstCertificateMsgCount() {
        if (mstCertificateMsgBuilder_ == null) {
          return mstCertificateMsg_.size();
        } else {
          return mstCertificateMsgBuilder_.getCount();
        }
      }
      public Message.T_MST_CERTIFICATION_MSG getMstCertificateMsg(int index) {
        if (mstCertificateMsgBuilder_ == null) {
          return mstCertificateMsg_.get(index);
        } else {
          return mstCertificateMsgBuilder_.getMessage(index);
        }
      }
      public Builder setMstCertificateMsg(
          int index, Message.T_MST_CERTIFICATION_MSG value) {
        if (mstCertificateMsgBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureMstCertificateMsgIsMutable();
          mstCertificateMsg_.set(index, value);
          onChanged();
        } else {
          mstCertificateMsgBuilder_.setMessage(index, value);
        }
        return this;
      }
      public Builder setMstCertificateMsg(
          int index, Message.T_MST_CERTIFICATION_MSG.Builder builderForValue) {
        if (mstCertificateMsgBuilder_ == null) {
          ensureMstCertificateMsgIsMutable();
          mstCertificateMsg_.set(index, builderForValue.build());
          onChanged();
        } else {
          mstCertificateMsgBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      public Builder addMstCertificateMsg(Message.T_MST_CERTIFICATION_MSG value) {
        if (mstCertificateMsgBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureMstCertificateMsgIsMutable();
          mstCertificateMsg_.add(value);
          onChanged();
        } else {
          mstCertificateMsgBuilder_.addMessage(value);
        }
        return this;
      }
      public Builder addMstCertificateMsg(
          int index, Message.T_MST_CERTIFICATION_MSG value) {
        if (mstCertificateMsgBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureMstCertificateMsgIsMutable();
          mstCertificateMsg_.add(index, value);
          onChanged();
        } else {
          mstCertificateMsgBuilder_.addMessage(index, value);
        }
        return this;
      }
      public Builder addMstCertificateMsg(
          Message.T_MST_CERTIFICATION_MSG.Builder builderForValue) {
        if (mstCertificateMsgBuilder_ == null) {
          ensureMstCertificateMsgIsMutable();
          mstCertificateMsg_.add(builderForValue.build());
          onChanged();
        } else {
          mstCertificateMsgBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      public Builder addMstCertificateMsg(
          int index, Message.T_MST_CERTIFICATION_MSG.Builder builderForValue) {
        if (mstCertificateMsgBuilder_ == null) {
          ensureMstCertificateMsgIsMutable();
          mstCertificateMsg_.add(index, builderForValue.build());
          onChanged();
        } else {
          mstCertificateMsgBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      public Builder addAllMstCertificateMsg(
          java.lang.Iterable<? extends Message.T_MST_CERTIFICATION_MSG> values) {
        if (mstCertificateMsgBuilder_ == null) {
          ensureMstCertificateMsgIsMutable();
          super.addAll(values, mstCertificateMsg_);
          onChanged();
        } else {
          mstCertificateMsgBuilder_.addAllMessages(values);
        }
        return this;
      }
      public Builder clearMstCertificateMsg() {
        if (mstCertificateMsgBuilder_ == null) {
          mstCertificateMsg_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000400);
          onChanged();
        } else {
          mstCertificateMsgBuilder_.clear();
        }
        return this;
      }
      public Builder removeMstCertificateMsg(int index) {
        if (mstCertificateMsgBuilder_ == null) {
          ensureMstCertificateMsgIsMutable();
          mstCertificateMsg_.remove(index);
          onChanged();
        } else {
          mstCertificateMsgBuilder_.remove(index);
        }
        return this;
      }
      public Message.T_MST_CERTIFICATION_MSG.Builder getMstCertificateMsgBuilder(
          int index) {
        return getMstCertificateMsgFieldBuilder().getBuilder(index);
      }
      public Message.T_MST_CERTIFICATION_MSGOrBuilder getMstCertificateMsgOrBuilder(
          int index) {
        if (mstCertificateMsgBuilder_ == null) {
          return mstCertificateMsg_.get(index);  } else {
          return mstCertificateMsgBuilder_.getMessageOrBuilder(index);
        }
      }
      public java.util.List<? extends Message.T_MST_CERTIFICATION_MSGOrBuilder> 
           getMstCertificateMsgOrBuilderList() {
        if (mstCertificateMsgBuilder_ != null) {
          return mstCertificateMsgBuilder_.getMessageOrBuilderList();
        } else {
          return java.util.Collections.unmodifiableList(mstCertificateMsg_);
        }
      }
      public Message.T_MST_CERTIFICATION_MSG.Builder addMstCertificateMsgBuilder() {
        return getMstCertificateMsgFieldBuilder().addBuilder(
            Message.T_MST_CERTIFICATION_MSG.getDefaultInstance());
      }
      public Message.T_MST_CERTIFICATION_MSG.Builder addMstCertificateMsgBuilder(
          int index) {
        return getMstCertificateMsgFieldBuilder().addBuilder(
            index, Message.T_MST_CERTIFICATION_MSG.getDefaultInstance());
      }
      public java.util.List<Message.T_MST_CERTIFICATION_MSG.Builder> 
           getMstCertificateMsgBuilderList() {
        return getMstCertificateMsgFieldBuilder().getBuilderList();
      }
      private com.google.protobuf.RepeatedFieldBuilder<
          Message.T_MST_CERTIFICATION_MSG, Message.T_MST_CERTIFICATION_MSG.Builder, Message.T_MST_CERTIFICATION_MSGOrBuilder> 
          getMstCertificateMsgFieldBuilder() {
        if (mstCertificateMsgBuilder_ == null) {
          mstCertificateMsgBuilder_ = new com.google.protobuf.RepeatedFieldBuilder<
              Message.T_MST_CERTIFICATION_MSG, Message.T_MST_CERTIFICATION_MSG.Builder, Message.T_MST_CERTIFICATION_MSGOrBuilder>(
                  mstCertificateMsg_,
                  ((bitField0_ & 0x00000400) == 0x00000400),
                  getParentForChildren(),
                  isClean());
          mstCertificateMsg_ = null;
        }
        return mstCertificateMsgBuilder_;
      }
      
      // repeated .message.T_SET_ACCOUNT_STATUS_MSG set_account_status_msg = 12;
      private java.util.List<Message.T_SET_ACCOUNT_STATUS_MSG> setAccountStatusMsg_ =
        java.util.Collections.emptyList();
      private void ensureSetAccountStatusMsgIsMutable() {
        if (!((bitField0_ & 0x00000800) == 0x00000800)) {
          setAccountStatusMsg_ = new java.util.ArrayList<Message.T_SET_ACCOUNT_STATUS_MSG>(setAccountStatusMsg_);
          bitField0_ |= 0x00000800;
         }
      }
      
      private com.google.protobuf.RepeatedFieldBuilder<
          Message.T_SET_ACCOUNT_STATUS_MSG, Message.T_SET_ACCOUNT_STATUS_MSG.Builder, Message.T_SET_ACCOUNT_STATUS_MSGOrBuilder> setAccountStatusMsgBuilder_;
      
      public java.util.List<Message.T_SET_ACCOUNT_STATUS_MSG> getSetAccountStatusMsgList() {
        if (setAccountStatusMsgBuilder_ == null) {
          return java.util.Collections.unmodifiableList(setAccountStatusMsg_);
        } else {
          return setAccountStatusMsgBuilder_.getMessageList();
        }
      }
      public int getSetAccountStatusMsgCount() {
        if (setAccountStatusMsgBuilder_ == null) {
          return setAccountStatusMsg_.size();
        } else {
          return setAccountStatusMsgBuilder_.getCount();
        }
      }
      public Message.T_SET_ACCOUNT_STATUS_MSG getSetAccountStatusMsg(int index) {
        if (setAccountStatusMsgBuilder_ == null) {
          return setAccountStatusMsg_.get(index);
        } else {
          return setAccountStatusMsgBuilder_.getMessage(index);
        }
      }
      public Builder setSetAccountStatusMsg(
          int index, Message.T_SET_ACCOUNT_STATUS_MSG value) {
        if (setAccountStatusMsgBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureSetAccountStatusMsgIsMutable();
          setAccountStatusMsg_.set(index, value);
          onChanged();
        } else {
          setAccountStatusMsgBuilder_.setMessage(index, value);
        }
        return this;
      }
      public Builder setSetAccountStatusMsg(
          int index, Message.T_SET_ACCOUNT_STATUS_MSG.Builder builderForValue) {
        if (setAccountStatusMsgBuilder_ == null) {
          ensureSetAccountStatusMsgIsMutable();
          setAccountStatusMsg_.set(index, builderForValue.build());
          onChanged();
        } else {
          setAccountStatusMsgBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      public Builder addSetAccountStatusMsg(Message.T_SET_ACCOUNT_STATUS_MSG value) {
        if (setAccountStatusMsgBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureSetAccountStatusMsgIsMutable();
          setAccountStatusMsg_.add(value);
          onChanged();
        } else {
          setAccountStatusMsgBuilder_.addMessage(value);
        }
        return this;
      }
      public Builder addSetAccountStatusMsg(
          int index, Message.T_SET_ACCOUNT_STATUS_MSG value) {
        if (setAccountStatusMsgBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureSetAccountStatusMsgIsMutable();
          setAccountStatusMsg_.add(index, value);
          onChanged();
        } else {
          setAccountStatusMsgBuilder_.addMessage(index, value);
        }
        return this;
      }
      public Builder addSetAccountStatusMsg(
          Message.T_SET_ACCOUNT_STATUS_MSG.Builder builderForValue) {
        if (setAccountStatusMsgBuilder_ == null) {
          ensureSetAccountStatusMsgIsMutable();
          setAccountStatusMsg_.add(builderForValue.build());
          onChanged();
        } else {
          setAccountStatusMsgBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      public Builder addSetAccountStatusMsg(
          int index, Message.T_SET_ACCOUNT_STATUS_MSG.Builder builderForValue) {
        if (setAccountStatusMsgBuilder_ == null) {
          ensureSetAccountStatusMsgIsMutable();
          setAccountStatusMsg_.add(index, builderForValue.build());
          onChanged();
        } else {
          setAccountStatusMsgBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      public Builder addAllSetAccountStatusMsg(
          java.lang.Iterable<? extends Message.T_SET_ACCOUNT_STATUS_MSG> values) {
        if (setAccountStatusMsgBuilder_ == null) {
          ensureSetAccountStatusMsgIsMutable();
          super.addAll(values, setAccountStatusMsg_);
          onChanged();
        } else {
          setAccountStatusMsgBuilder_.addAllMessages(values);
        }
        return this;
      }
      public Builder clearSetAccountStatusMsg() {
        if (setAccountStatusMsgBuilder_ == null) {
          setAccountStatusMsg_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000800);
          onChanged();
        } else {
          setAccountStatusMsgBuilder_.clear();
        }
        return this;
      }
      public Builder removeSetAccountStatusMsg(int index) {
        if (setAccountStatusMsgBuilder_ == null) {
          ensureSetAccountStatusMsgIsMutable();
          setAccountStatusMsg_.remove(index);
          onChanged();
        } else {
          setAccountStatusMsgBuilder_.remove(index);
        }
        return this;
      }
      public Message.T_SET_ACCOUNT_STATUS_MSG.Builder getSetAccountStatusMsgBuilder(
          int index) {
        return getSetAccountStatusMsgFieldBuilder().getBuilder(index);
      }
      public Message.T_SET_ACCOUNT_STATUS_MSGOrBuilder getSetAccountStatusMsgOrBuilder(
          int index) {
        if (setAccountStatusMsgBuilder_ == null) {
          return setAccountStatusMsg_.get(index);  } else {
          return setAccountStatusMsgBuilder_.getMessageOrBuilder(index);
        }
      }
      public java.util.List<? extends Message.T_SET_ACCOUNT_STATUS_MSGOrBuilder> 
           getSetAccountStatusMsgOrBuilderList() {
        if (setAccountStatusMsgBuilder_ != null) {
          return setAccountStatusMsgBuilder_.getMessageOrBuilderList();
        } else {
          return java.util.Collections.unmodifiableList(setAccountStatusMsg_);
        }
      }
      public Message.T_SET_ACCOUNT_STATUS_MSG.Builder addSetAccountStatusMsgBuilder() {
        return getSetAccountStatusMsgFieldBuilder().addBuilder(
            Message.T_SET_ACCOUNT_STATUS_MSG.getDefaultInstance());
      }
      public Message.T_SET_ACCOUNT_STATUS_MSG.Builder addSetAccountStatusMsgBuilder(
          int index) {
        return getSetAccountStatusMsgFieldBuilder().addBuilder(
            index, Message.T_SET_ACCOUNT_STATUS_MSG.getDefaultInstance());
      }
      public java.util.List<Message.T_SET_ACCOUNT_STATUS_MSG.Builder> 
           getSetAccountStatusMsgBuilderList() {
        return getSetAccountStatusMsgFieldBuilder().getBuilderList();
      }
      private com.google.protobuf.RepeatedFieldBuilder<
          Message.T_SET_ACCOUNT_STATUS_MSG, Message.T_SET_ACCOUNT_STATUS_MSG.Builder, Message.T_SET_ACCOUNT_STATUS_MSGOrBuilder> 
          getSetAccountStatusMsgFieldBuilder() {
        if (setAccountStatusMsgBuilder_ == null) {
          setAccountStatusMsgBuilder_ = new com.google.protobuf.RepeatedFieldBuilder<
              Message.T_SET_ACCOUNT_STATUS_MSG, Message.T_SET_ACCOUNT_STATUS_MSG.Builder, Message.T_SET_ACCOUNT_STATUS_MSGOrBuilder>(
                  setAccountStatusMsg_,
                  ((bitField0_ & 0x00000800) == 0x00000800),
                  getParentForChildren(),
                  isClean());
          setAccountStatusMsg_ = null;
        }
        return setAccountStatusMsgBuilder_;
      }
      
      // @@protoc_insertion_point(builder_scope:pull.pull_msg_rsp)
    }
    
    static {
      defaultInstance = new pull_msg_rsp(true);
      defaultInstance.initFields();
    }
    
    // @@protoc_insertion_point(class_scope:pull.pull_msg_rsp)
  }
  
  private static final com.google.protobuf.Descriptors.Descriptor
    internal_static_pull_pull_msg_req_unit_descriptor;
  private static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_pull_pull_msg_req_unit_fieldAccessorTable;
  private static final com.google.protobuf.Descriptors.Descriptor
    internal_static_pull_pull_msg_req_descriptor;
  private static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_pull_pull_msg_req_fieldAccessorTable;
  private static final com.google.protobuf.Descriptors.Descriptor
    internal_static_pull_pull_msg_rsp_descriptor;
  private static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_pull_pull_msg_rsp_fieldAccessorTable;
  
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    java.lang.String[] descriptorData = {
      "\n\u000fpull/pull.proto\u0012\u0004pull\u001a\u0015message/message.proto\u001a\u0013report/report.proto\"1\n\u0011pull_msg_req_unit\u0012\f\n\u0004type\u0018\u0001 \u0002(\u0005\u0012\u000e\n\u0006msgidx\u0018\u0002 \u0002(\r\"5\n\fpull_msg_req\u0012%\n\u0004reqs\u0018\u0001 \u0003(\u000b2\u0017.pull.pull_msg_req_unit\"\u00c5\u0003\n\fpull_msg_rsp\u0012#\n\u0007sns_msg\u0018\u0001 \u0003(\u000b2\u0012.message.T_SNS_MSG\u0012#\n\u0007ent_msg\u0018\u0002 \u0003(\u000b2\u0012.message.T_ENT_MSG\u0012*\n\u0007rpt_msg\u0018\u0003 \u0003(\u000b2\u0019.report.report_notify_msg\u0012+\n\u0007eac_msg\u0018\u0004 \u0003(\u000b2\u001a.message.ent_auth_ctrl_msg\u0012#\n\u0007fin_msg\u0018\u0005 \u0003(\u000b2\u0012.message.T_FIN_MSG\u0012\u000f\n\u0007endfla",
      "g\u0018\u0006 \u0002(\u0005\u0012\u0013\n\u000bmaxidx_of_0\u0018\u0007 \u0001(\r\u0012\u0013\n\u000bmaxidx_of_1\u0018\b \u0001(\r\u0012\u0017\n\u000fusr_maxidx_of_0\u0018\t \u0001(\r\u0012\u0017\n\u000fusr_maxidx_of_1\u0018\n \u0001(\r\u0012=\n\u0013mst_certificate_msg\u0018\u000b \u0003(\u000b2 .message.T_MST_CERTIFICATION_MSG\u0012A\n\u0016set_account_status_msg\u0018\f \u0003(\u000b2!.message.T_SET_ACCOUNT_STATUS_MSG"
    };
    com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        public com.google.protobuf.ExtensionRegistry assignDescriptors(
            com.google.protobuf.Descriptors.FileDescriptor root) {
          descriptor = root;
          return null;
        }
      };
    com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(
          descriptorData,
          new com.google.protobuf.Descriptors.FileDescriptor[] {
            Message.getDescriptor(),
            Report.getDescriptor()
          }, assigner);
    internal_static_pull_pull_msg_req_unit_descriptor =
      getDescriptor().getMessageTypes().get(0);
    internal_static_pull_pull_msg_req_unit_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_pull_pull_msg_req_unit_descriptor,
        new java.lang.String[] { "Type", "Msgidx", });
    internal_static_pull_pull_msg_req_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_pull_pull_msg_req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_pull_pull_msg_req_descriptor,
        new java.lang.String[] { "Reqs", });
    internal_static_pull_pull_msg_rsp_descriptor =
      getDescriptor().getMessageTypes().get(2);
    internal_static_pull_pull_msg_rsp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_pull_pull_msg_rsp_descriptor,
        new java.lang.String[] { "SnsMsg", "EntMsg", "RptMsg", "EacMsg", "FinMsg", "Endflag", "MaxidxOf0", "MaxidxOf1", "UsrMaxidxOf0", "UsrMaxidxOf1", "MstCertificateMsg", "SetAccountStatusMsg", });
    Message.getDescriptor();
    Report.getDescriptor();
  }
  
  // @@protoc_insertion_point(outer_class_scope)
}
